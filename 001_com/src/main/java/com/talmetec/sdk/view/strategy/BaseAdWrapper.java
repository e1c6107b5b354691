package com.talmetec.sdk.view.strategy;

import com.talmetec.sdk.client.feedlist.FeedListAdData;

import app.base.BaseParams;

/**
 * 第三方信息流广告的包装基类
 */
public abstract class BaseAdWrapper extends BaseParams implements FeedListAdData {
}
