/*
 * Error callback plus onAdLoaded, which receives the loaded native entries as one list.
 */
package com.talmetec.sdk.client.data;

import com.talmetec.sdk.client.AdErrorListener;

import java.util.List;

/**
 * 原生广告数据回调
 */
public interface NativeAdListener<T extends AdData> extends AdErrorListener {

    void onAdLoaded(List<NativeAdDataItem> adList);
}
