/*
 * Loads a content-page ad whose settings come from the ad context config, and shows it either in a
 * launched activity or as a view in the caller's container. requestAd builds the IpdNewsAd and
 * hands this bidder to the callback as the ad's supplier, so getAd returns that instance; a build
 * failure goes to the same callback instead. The ad keeps the caller's show and reward listeners,
 * and it records a successful reward on the context. It forwards pause, resume, destroy and back
 * presses to its view once one exists.
 */
package com.garlaren.ipdsdk.internal.newsad;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.garlaren.ipdsdk.ad.IPDNewsAd;
import com.garlaren.ipdsdk.ad.IPDRewardListener;
import com.garlaren.ipdsdk.internal.activity.ActivityLauncher;
import com.garlaren.ipdsdk.internal.base.AdBase;
import com.garlaren.ipdsdk.internal.base.BaseAd;
import com.garlaren.ipdsdk.internal.bidding.AbstractBidCallback;
import com.garlaren.ipdsdk.internal.bidding.AdSupplier;
import com.garlaren.ipdsdk.internal.bidding.BidReporter;
import com.garlaren.ipdsdk.internal.load.ViewAd;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.garlaren.ipdsdk.internal.reward.RewardView;
import com.garlaren.ipdsdk.internal.reward.RewardListener;
import com.garlaren.ipdsdk.internal.util.Logger;
import com.garlaren.ipdsdk.request.IPDBaseAdRequest;
import com.garlaren.ipdsdk.request.IPDNewsAdRequest;

public class IpdNewsBidder extends BidReporter implements AdSupplier<IPDNewsAd> {

    /**
     * Copies of the values also held in the inherited adContext and posId fields; requestAd reads
     * these copies.
     */
    public final AdContext adContext2;
    public final String posId2;
    public final String userId;
    public final AbstractBidCallback dispatcher;
    public IpdNewsAd bidAd;

    public static final String ERROR_TAG = "-1001";

    public IpdNewsBidder(IPDNewsAdRequest adRequest, AdContext adContext, AbstractBidCallback bidCallback) {
        super(null, adRequest.getPosId(), adContext);
        this.posId2 = adRequest.getPosId();
        this.userId = adRequest.getUserId();
        this.dispatcher = bidCallback;
        adContext2 = adContext;
    }

    @Override
    public void requestAd() {
        // Building can throw, e.g. a JSONException when the config lacks content_app_id; that
        // reaches onRequestFailed as code 72002 with a message like "-1001_JSONException", and
        // onAdLoaded is not called.
        try {
            bidAd = new IpdNewsAd(adContext2, posId2, userId);
            dispatcher.onAdLoaded(adContext2, this);
        } catch (Throwable th) {
            Logger.error(ERROR_TAG, "requestData error", th);
            dispatcher.onRequestFailed(adContext2, 72002, ERROR_TAG + "_" + th.getClass().getSimpleName(), true);
        }
    }

    @Override
    public IPDNewsAd getAd() {
        return bidAd;
    }


    public static class IpdNewsAd extends BaseAd implements IPDNewsAd {

        public RewardView adView;
        public final AdContext adContext;
        public ShowListener showListener;
        public final String contentKey;
        public final int contentType;
        public final String contentAppId;
        public final int contentTime;
        public final int contentPage;
        public IPDRewardListener rewardListener;

        /**
         * Passes the placement and user ids to BaseAd through an anonymous request, then reads the
         * display settings from the config. Only content_app_id is required; the others fall back
         * to 1022, 45 and 3.
         */
        public IpdNewsAd(AdContext adContext, final String posId, final String userId) throws org.json.JSONException {
            super(new IPDBaseAdRequest() {
                @Override
                public String getPosId() {
                    return posId;
                }

                @Override
                public String getUserId() {
                    return userId;
                }
            }, 10);
            this.adContext = adContext;
            contentKey = adContext.adKey;
            contentType = adContext.config.optInt("content_type", 1022);
            contentAppId = adContext.config.getString("content_app_id");
            contentTime = adContext.config.optInt("content_time", 45);
            contentPage = adContext.config.optInt("content_page", 3);
        }

        @Override
        public String getPosId() {
            // Returns the posId field declared on AdBase, not the value captured by the anonymous
            // request.
            return ((AdBase) this).posId;
        }

        @Override
        public void setRewardListener(@NonNull IPDRewardListener listener) {
            rewardListener = listener;
        }

        @Override
        public boolean onBackPressed() {
            boolean canGoBack = false;
            if (adView != null) {
                try {
                    canGoBack = adView.handleBackPressed();
                } catch (Throwable ignore) {
                }
            }
            return canGoBack;
        }

        @Override
        public void setShowListener(@NonNull ShowListener listener) {
            showListener = listener;
        }

        @Override
        public void onDestroy() {
            if (adView != null) {
                try {
                    adView.handleDestroy();
                } catch (Throwable ignore) {
                }
            }
        }

        @Override
        public void onPause() {
            if (adView != null) {
                try {
                    adView.handlePause();
                } catch (Throwable ignore) {
                }
            }
        }

        @Override
        public void onResume() {
            if (adView != null) {
                try {
                    adView.handleResume();
                } catch (Throwable ignore) {
                }
            }
        }

        @Override
        public void showAd(@NonNull Activity activity) {
            try {
                // The show callback fires as soon as the launch returns. Reward success records
                // the reward on the context before notifying the listener, and reward errors are
                // ignored on this path.
                ActivityLauncher.startRewardActivity(activity, contentAppId, contentType, contentKey, contentTime, contentPage, new RewardListener() {
                    @Override
                    public void onError(int code, String message) {

                    }

                    @Override
                    public void onSuccess() {
                        reportReward(adContext);
                        if (rewardListener != null) {
                            rewardListener.onAdReward();
                        }
                    }
                });
                if (showListener != null) {
                    showListener.onNewsAdShow();
                }
            } catch (Throwable th) {
                Logger.error(ERROR_TAG, "openWebViewError", th);
                if (showListener != null) {
                    showListener.onNewsAdShowError(73002, "未知错误", th.getClass().getSimpleName());
                }
            }
        }

        @Override
        public void showAd(@NonNull ViewGroup container) {
            // When no activity is found, the error is reported with a fixed ClassCastException
            // detail and the container is left unchanged.
            Activity activity = ViewAd.findActivity(container);
            if (activity == null) {
                if (showListener != null) {
                    showListener.onNewsAdShowError(73002, "未知错误", "ClassCastException");
                }
                return;
            }
            // Each call creates a new view and replaces the reference, so later lifecycle calls
            // reach only the newest view.
            adView = new RewardView(activity, contentAppId, contentType, contentKey, contentTime, contentPage, true);
            adView.setRewardListener(new RewardListener() {
                @Override
                public void onError(int code, String message) {
                    // Unlike the activity path, view errors reach the show listener as error 73002
                    // carrying the view's message.
                    if (showListener != null) {
                        showListener.onNewsAdShowError(73002, "播放错误，请重新请求", message);
                    }
                }

                @Override
                public void onSuccess() {
                    reportReward(adContext);
                    if (rewardListener != null) {
                        rewardListener.onAdReward();
                    }
                }
            });
            // Clears the container so the ad view fills it alone at full size; the show callback
            // fires right after the view is added.
            container.removeAllViews();
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (showListener != null) {
                showListener.onNewsAdShow();
            }
        }
    }
}
