/*
 * Callbacks for a feed-list load: the whole list once it is loaded, then click, exposure and
 * dismissal for each item, each passing the FeedListAdData concerned. Errors come through
 * AdErrorListener.
 */
package com.talmetec.sdk.client.feedlist;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdErrorListener;

import java.util.List;

/**
 * 信息流广告回调（按条回调点击、曝光、关闭）
 */
public interface FeedListAdListener extends AdErrorListener {

    void onAdLoaded(List<FeedListAdData> adList);

    void onAdClicked(FeedListAdData adData);

    void onAdExposure(FeedListAdData adData);

    void onAdDismissed(FeedListAdData adData);

    /**
     * No-op listener. AdRequest.prepare substitutes BaseAdListener.EMPTY for null, not this
     * instance.
     */
    FeedListAdListener EMPTY = new FeedListAdListener() {
        @Override
        public void onAdError(AdError adError) {
        }

        @Override
        public void onAdLoaded(List<FeedListAdData> adList) {
        }

        @Override
        public void onAdClicked(FeedListAdData adData) {
        }

        @Override
        public void onAdExposure(FeedListAdData adData) {
        }

        @Override
        public void onAdDismissed(FeedListAdData adData) {
        }
    };
}
