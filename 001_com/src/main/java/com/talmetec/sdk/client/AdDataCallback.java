package com.talmetec.sdk.client;

/**
 *
 * 广告数据的回调
 *
 */
public interface AdDataCallback extends com.talmetec.sdk.client.data.AdDataListener {
}
