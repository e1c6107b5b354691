/*
 * Starts an ad request that reports to a load listener, and tells whether the ad can be shown.
 */
package com.talmetec.sdk.client;

public interface AdRequestable {
    /**
     * 请求广告
     */
    boolean requestAd(AdLoadListener adLoadListener);

    boolean isReadyToShow();

}
