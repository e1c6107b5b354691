/*
 * Base class for feed native ads: it keeps the slot and requires a loadAd that reports through
 * AdLoadListener.
 */
package com.fenneLin.ad;

import com.fenneLin.YmFeedListNativeAd;

/**
 * 信息流原生广告的公共部分
 */
public abstract class BaseAd implements YmFeedListNativeAd {

    public AdSlot slot;

    public BaseAd(AdSlot slot) {
        this.slot = slot;
    }

    public abstract void loadAd(AdLoadListener loadListener);
}
