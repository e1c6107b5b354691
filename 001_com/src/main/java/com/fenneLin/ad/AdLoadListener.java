/*
 * Callback that receives either a loaded feed native ad or an error code and message.
 */
package com.fenneLin.ad;

import com.fenneLin.YmFeedListNativeAd;

/**
 * 信息流原生广告的加载回调
 */
public interface AdLoadListener {

    void onLoad(YmFeedListNativeAd ad);

    void onError(int code, String message);
}
