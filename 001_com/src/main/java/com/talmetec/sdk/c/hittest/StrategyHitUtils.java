/*
 * Stateless static checks used when reporting. getHitString returns the recorded click info for a
 * renderer's request, or an empty string whenever the renderer, its request or the info is
 * missing. isHitCallbackAllowed needs both a renderer and its view.
 */
package com.talmetec.sdk.c.hittest;

import com.talmetec.sdk.view.strategy.AdRenderer;

import app.model.AdContext;
import app.ui.SdkHelper;

/**
 * 曝光、点击上报时的命中判断
 */
public final class StrategyHitUtils {

    private StrategyHitUtils() {
    }

    /**
     * 是否命中降频（命中则不上报），这里不降频
     */
    public static boolean isHitFrameRate(AdContext adContext) {
        return false;
    }

    /**
     * 点击的记录（SdkHelper.recordClickDetail 写下的），没有时为空串
     */
    public static String getHitString(AdRenderer adRenderer) {
        if (adRenderer == null || adRenderer.getAdRequest() == null) {
            return "";
        }
        // hasClickInfo is checked before getClickInfo, and a null result is still mapped to empty,
        // so callers never receive null.
        String info = SdkHelper.hasClickInfo(adRenderer.getAdRequest().getAdRequest())
                ? SdkHelper.getClickInfo(adRenderer.getAdRequest().getAdRequest()) : "";
        return info == null ? "" : info;
    }

    /**
     * 点击是否回调给调用方：视图还显示着才回调
     */
    public static boolean isHitCallbackAllowed(AdRenderer adRenderer) {
        return adRenderer != null && adRenderer.getView() != null;
    }
}
