/*
 * Per-ad callbacks for click, exposure and error. EMPTY ignores all three and serves where a
 * listener is required but nothing should react.
 */
package com.talmetec.sdk.client.data;

import com.talmetec.sdk.client.AdError;

/**
 * 广告数据的事件回调：点击、曝光、错误
 */
public interface AdDataListener {

    void onADClicked();

    void onADExposed();

    void onAdError(AdError adError);

    AdDataListener EMPTY = new AdDataListener() {
        @Override
        public void onADClicked() {
        }

        @Override
        public void onADExposed() {
        }

        @Override
        public void onAdError(AdError adError) {
        }
    };
}
