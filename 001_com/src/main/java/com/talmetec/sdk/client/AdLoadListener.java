/*
 * Callback pair reporting whether an ad load succeeded or failed.
 */
package com.talmetec.sdk.client;

public interface AdLoadListener {
    /**
     * 广告加载成功
     */
    void onAdLoaded();

    /**
     * 广告加载失败
     */
    void onAdFailed(AdError adError);

    /**
     * Shared no-op listener for callers that must pass one; its toString gives a fixed label.
     */
    AdLoadListener EMPTY_LISTENER = new AdLoadListenerAdapter(){
        @Override
        public String toString() {
            return "AdLoadListener_Empty";
        }
    };

}
