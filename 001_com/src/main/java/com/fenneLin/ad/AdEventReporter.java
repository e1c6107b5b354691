/*
 * Singleton that records ad shows and clicks by writing the host's slot id to the debug log.
 */
package com.fenneLin.ad;

import com.fenneLin.utils.LogUtil;

/**
 * 按宿主广告位记下展示与点击
 */
public final class AdEventReporter {

    private static final AdEventReporter INSTANCE = new AdEventReporter();

    private AdEventReporter() {
    }

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    public void reportShow(AdSlot slot) {
        // slot must be non-null, because getSlotId is called on it directly.
        LogUtil.d("AdEventReporter", "show " + slot.getSlotId());
    }

    public void reportClick(AdSlot slot) {
        LogUtil.d("AdEventReporter", "click " + slot.getSlotId());
    }
}
