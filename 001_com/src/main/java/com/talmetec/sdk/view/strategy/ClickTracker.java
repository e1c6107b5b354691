/*
 * Stamps the current time under click_time on the ad's context and logs the click; a later click
 * overwrites the earlier time. A null renderer or context does nothing.
 */
package com.talmetec.sdk.view.strategy;

import app.log.Logger;

/**
 * 记下广告被点击的时间（click_time）
 */
public final class ClickTracker {

    private ClickTracker() {
    }

    public static void track(AdRenderer renderer) {
        if (renderer == null || renderer.getAdRequest() == null) {
            return;
        }
        renderer.getAdRequest().putLong("click_time", System.currentTimeMillis());
        Logger.debug("ClickTracker", "click " + renderer.describe());
    }
}
