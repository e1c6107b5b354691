package com.talmetec.sdk.client.data;

/**
 * 一条广告数据
 */
public interface AdDataItem {

    <T extends AdData> T getAdData();
}
