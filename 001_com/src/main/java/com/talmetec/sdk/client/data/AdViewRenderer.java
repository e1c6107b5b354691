/*
 * Turns ad data into a view of type V. render by default just calls createAdView with the same
 * arguments.
 */
package com.talmetec.sdk.client.data;

/**
 * 把广告数据渲染到视图上
 */
public interface AdViewRenderer<V> {

    V createAdView(AdViewContext adViewContext, AdDataListener adDataListener);

    void setAdView(V view);

    default V render(AdViewContext adViewContext, AdDataListener adDataListener) {
        return createAdView(adViewContext, adDataListener);
    }
}
