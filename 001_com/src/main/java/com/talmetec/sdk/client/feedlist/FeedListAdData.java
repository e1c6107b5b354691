/*
 * One feed-list ad that exposes its view, a render step, its info and recycling.
 */
package com.talmetec.sdk.client.feedlist;

import android.view.View;

import com.talmetec.sdk.client.AdExtras;

/**
 * 信息流广告数据：自带已填好素材的视图，render() 后放进列表即可
 */
public interface FeedListAdData {

    View getView();

    void render();

    AdExtras buildAdInfo();

    boolean recycle();
}
