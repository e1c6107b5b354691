/*
 * Stand-in for Baidu Mobads SDK's NativeResponse (com.baidu.mobads.sdk.api), an outside ad network that is not served:
 * one plain native ad, the getters the talmetec Baidu classes read, and registerViewForInteraction, which reports a
 * click on any click view and one exposure once the view is shown.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {

    enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBaiduLogoUrl();

    String getAdLogoUrl();

    String getBrandName();

    MaterialType getMaterialType();

    /**
     * 1 打开网页，2 下载应用
     */
    int getAdActionType();

    String getECPMLevel();

    void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
