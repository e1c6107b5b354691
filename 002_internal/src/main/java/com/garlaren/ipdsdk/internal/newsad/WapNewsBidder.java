/*
 * Wraps a view from the cn.sealh.wapsdk library as a news ad. requestAd first checks that the
 * library's activity class loads, then hands this bidder to the callback as the supplier of the
 * built ad. The ad is shown either through WapManager in a given activity or as a WapView added to
 * the caller's container, which then requests its data. Reward success goes only to the caller's
 * reward listener. Pause, resume, destroy and back presses are forwarded to the view once it
 * exists.
 */
package com.garlaren.ipdsdk.internal.newsad;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import cn.sealh.wapsdk.WapManager;
import cn.sealh.wapsdk.WapView;
import cn.sealh.wapsdk.listener.WapRewardListener;
import cn.sealh.wapsdk.listener.WapStatusListener;

import com.garlaren.ipdsdk.ad.IPDNewsAd;
import com.garlaren.ipdsdk.ad.IPDRewardListener;
import com.garlaren.ipdsdk.internal.base.AdBase;
import com.garlaren.ipdsdk.internal.base.BaseAd;
import com.garlaren.ipdsdk.internal.bidding.AbstractBidCallback;
import com.garlaren.ipdsdk.internal.bidding.AdSupplier;
import com.garlaren.ipdsdk.internal.bidding.BidReporter;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.garlaren.ipdsdk.internal.util.Logger;
import com.garlaren.ipdsdk.request.IPDBaseAdRequest;
import com.garlaren.ipdsdk.request.IPDNewsAdRequest;

public class WapNewsBidder extends BidReporter implements AdSupplier<IPDNewsAd> {

    /**
     * These duplicate the inherited adContext and posId values, and requestAd reads these copies.
     */
    public final AdContext adContext3;
    public final String posId3;
    public final String userId;
    public final AbstractBidCallback dispatcher;
    public WapNewsAd bidAd;

    public static final String ERROR_TAG = "-1001";

    public WapNewsBidder(IPDNewsAdRequest adRequest, AdContext adContext, AbstractBidCallback bidCallback) {
        super(null, adRequest.getPosId(), adContext);
        this.posId3 = adRequest.getPosId();
        this.userId = adRequest.getUserId();
        this.dispatcher = bidCallback;
        adContext3 = adContext;
    }

    @Override
    public void requestAd() {
        // If the constructor's class check fails, onRequestFailed gets code 72002 with a message
        // like "-1001_ClassNotFoundException", and onAdLoaded is skipped.
        try {
            bidAd = new WapNewsAd(adContext3, posId3, userId);
            dispatcher.onAdLoaded(adContext3, this);
        } catch (Throwable th) {
            Logger.error(ERROR_TAG, "requestData error", th);
            dispatcher.onRequestFailed(adContext3, 72002, ERROR_TAG + "_" + th.getClass().getSimpleName(), true);
        }
    }

    @Override
    public IPDNewsAd getAd() {
        return bidAd;
    }

    public static class WapNewsAd extends BaseAd implements IPDNewsAd {

        public WapView wapView;
        public final AdContext adContext;
        public ShowListener showListener;
        public IPDRewardListener rewardListener;


        /**
         * Class.forName throws when cn.sealh.wapsdk.WapActivity is not on the classpath, so a
         * missing library fails here rather than at show time.
         */
        public WapNewsAd(AdContext adContext, final String posId, final String userId) throws Throwable {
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
            Class.forName("cn.sealh.wapsdk.WapActivity");
        }


        @Override
        public String getPosId() {
            return ((AdBase) this).posId;
        }

        @Override
        public void setRewardListener(@NonNull IPDRewardListener listener) {
            rewardListener = listener;
        }

        @Override
        public boolean onBackPressed() {
            boolean canGoBack = false;
            if (wapView != null) {
                try {
                    canGoBack = wapView.onBackPressed();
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
            if (wapView != null) {
                try {
                    wapView.onDestroy();
                } catch (Throwable ignore) {
                }
            }
            try {
                WapManager.detach();
            } catch (Throwable ignore) {
            }
        }

        @Override
        public void onPause() {
            if (wapView != null) {
                try {
                    wapView.onPause();
                } catch (Throwable ignore) {
                }
            }
        }

        @Override
        public void onResume() {
            if (wapView != null) {
                try {
                    wapView.onResume();
                } catch (Throwable ignore) {
                }
            }
        }

        @Override
        public void showAd(@NonNull Activity activity) {
            try {
                // The user id comes from the AdBase field and the key from the ad context. The
                // show callback fires once openWebView returns, and reward errors are ignored.
                WapManager.getInstance().openWebView(activity, ((AdBase) this).userId, adContext.adKey, new WapRewardListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onSuccess() {
                        if (rewardListener != null) {
                            rewardListener.onAdReward();
                        }
                    }
                });
                if (showListener != null) {
                    showListener.onNewsAdShow();
                }
            } catch (Throwable th) {
                // Any failure to open is reported as show error 73002 with the exception's simple
                // class name.
                Logger.error(ERROR_TAG, "openWebViewError", th);
                if (showListener != null) {
                    showListener.onNewsAdShowError(73002, "未知错误", th.getClass().getSimpleName());
                }
            }
        }


        @Override
        public void showAd(@NonNull ViewGroup container) {
            // Title changes and load errors go to the show listener, the latter as error 73002
            // with detail loadDataError; reward success goes only to the reward listener.
            wapView = new WapView(container.getContext(), ((AdBase) this).userId, adContext.adKey, new WapRewardListener() {
                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onSuccess() {
                    if (rewardListener != null) {
                        rewardListener.onAdReward();
                    }
                }
            }, new WapStatusListener() {
                @Override
                public void onTitleChanged(@Nullable String title) {
                    if (showListener != null) {
                        showListener.onNewsAdTitleChanged(title);
                    }
                }

                @Override
                public void loadDataError() {
                    if (showListener != null) {
                        showListener.onNewsAdShowError(73002, "播放错误，请重新请求", "loadDataError");
                    }
                }
            });
            // The container is emptied before the view is added, and data is requested only once
            // the view is in place. The show callback then fires right after requestData returns.
            container.removeAllViews();
            container.addView(wapView);
            wapView.requestData();
            if (showListener != null) {
                showListener.onNewsAdShow();
            }
        }
    }
}
