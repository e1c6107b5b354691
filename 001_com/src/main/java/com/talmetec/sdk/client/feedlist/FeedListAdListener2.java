/*
 * Callback for the load started by AdRequest.loadFeedListNativeAd. It receives either a list of
 * AdRenderView items or an error.
 */
package com.talmetec.sdk.client.feedlist;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdErrorListener;
import com.talmetec.sdk.client.AdRenderView;

import java.util.List;

/**
 * 信息流原生广告回调：加载到一组可渲染的广告
 */
public interface FeedListAdListener2 extends AdErrorListener {

    void onAdLoaded(List<AdRenderView> adList);

    /**
     * Ignores both the loaded list and any error.
     */
    FeedListAdListener2 EMPTY = new FeedListAdListener2() {
        @Override
        public void onAdError(AdError adError) {
        }

        @Override
        public void onAdLoaded(List<AdRenderView> adList) {
        }
    };
}
