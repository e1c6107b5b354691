package com.talmetec.sdk.client.feedlist;

import com.talmetec.sdk.client.data.AdData;

/**
 * 信息流广告数据
 */
public interface FeedListAdData extends AdData {
}
