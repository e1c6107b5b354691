/*
 * One native ad entry whose getType tells feed-list data apart from a renderable view. createView
 * builds its view from the caller's context and listener.
 */
package com.talmetec.sdk.client.data;

import app.base.BaseParamsProvider;

/**
 * 原生广告数据条目：type 1 为信息流数据，0 为可渲染视图
 */
public interface NativeAdDataItem extends AdDataItem, BaseParamsProvider {

    int getType();

    Object createView(AdViewContext adViewContext, AdDataListener adDataListener);

    void resume();
}
