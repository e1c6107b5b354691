/*
 * Loads one native feed ad from the ad SDK and exposes its content, lifecycle and rendering to the
 * app. loadAd builds a request for the slot's placement id, keeps the first returned render view
 * and reports success or failure both to NativeAdUtil (0 for success, 1 for failure) and to the
 * caller's listener. The getters, resume, attach and the bind methods all read that render view
 * and fall back to null, 0 or false, or do nothing, until a load has succeeded. destroy recycles
 * the request and the view, after which isAdEnable turns false.
 */
package com.fenneLin.ad;

import android.app.Activity;
import android.view.View;

import com.talmetec.sdk.client.AdRequest;
import com.fenneLin.YmFeedListNativeAd;
import com.fenneLin.app.AppContextHolder;
import com.fenneLin.utils.LogUtil;
import com.fenneLin.views.NativeAdUtil;
import com.fenneLin.views.YmMediaAdView;

import java.util.List;

public class FeedNativeAdImpl extends BaseAd{
    /**
     * Set only from onAdLoaded; it stays null after a failed load, which is what the null checks
     * throughout guard against.
     */
    private com.talmetec.sdk.client.AdRenderView renderView;
    /**
     * Kept so destroy can recycle it and isAdEnable can check it; replaced on each loadAd call.
     */
    private AdRequest request;
    public FeedNativeAdImpl(AdSlot slot) {
        super(slot);
    }

    @Override
    public void loadAd(AdLoadListener loadListener) {
        try {
            // Safe to call on every load, since the initializer returns early after its first
            // successful run.
            AdSdkInitializer.init(AppContextHolder.getContext());
            com.talmetec.sdk.client.MediaAdConfig vod = new com.talmetec.sdk.client.MediaAdConfig.Builder()
                    .setAutoPlayMuted(true)
                    .setNeedCoverImage(false)
                    .setNeedProgressBar(false)
                    .setEnableDetailPage(false)
                    .setAutoPlayPolicy(1)
                    .setMaxVideoDuration(1)
                    .setVideoPlayPolicy(1)
                    .build();
            // Asks for a single ad with caching on; only the first entry of the result is used
            // anyway.
            request = new AdRequest.Builder(AppContextHolder.getContext())//上下文
                    .setSlotId(slot.getPlacementId())
                    .setMediaAdConfig(vod)
                    .setSupportCache(true)
                    .addFlag("com.sdk.key.ESP", 128)
                    .setAdRequestCount(1)
                    .build();

            request.loadFeedListNativeAd(new com.talmetec.sdk.client.feedlist.FeedListAdListener2() {
                @Override
                public void onAdLoaded(List<com.talmetec.sdk.client.AdRenderView> ads) {
                    if (null == ads || ads.isEmpty()) {
                        // A null or empty list goes through this listener's own error path, so the
                        // caller gets the same no-fill error and the load is reported as failed.
                        this.onAdError(com.talmetec.sdk.client.AdError.NO_FILL);
                        return;
                    }
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>>,onAdLoaded");
                    NativeAdUtil.getInstance().loadReport(slot.getSlotId(), 0);
                    // Stored before onLoad so the listener can read title, images and the rest
                    // right away.
                    renderView = ads.get(0);
                    if (null != loadListener) {
                        loadListener.onLoad(FeedNativeAdImpl.this);
                    }
                }

                @Override
                public void onAdError(com.talmetec.sdk.client.AdError error) {
                    String failreason=AdErrorFormatter.format(error);
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>>, onAdError"+failreason);
                    NativeAdUtil.getInstance().loadReport(slot.getSlotId(), 1);
                    if (null != loadListener) {
                        // Every SDK load error maps to the no-fill code; the SDK's own reason is
                        // only appended to the message text.
                        ErrorCode e=ErrorCode.AD_UPSTREAM_NO_FILL;
                        loadListener.onError(e.getCode(), e.getMessage()+failreason);
                    }
                }
            });
        } catch (Throwable e) {
            // Any exception while building or starting the request becomes an upstream-exception
            // error instead of propagating to the caller.
            LogUtil.e("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>>, loadAd exception", e);
            NativeAdUtil.getInstance().loadReport(slot.getSlotId(), 1);
            if (null != loadListener) {
                ErrorCode t = ErrorCode.AD_UPSTREAM_EXCEPTION;
                loadListener.onError(t.getCode(), t.getMessage());
            }
        }
    }

    @Override
    public void resume() {
        // Forwarded to the render view, and silently ignored when no ad has loaded.
        if (null != renderView) {
            renderView.resume();
        }
    }

    @Override
    public void attach(Activity activity) {
        if (null != renderView) {
            renderView.attach(activity);
        }
    }

    @Override
    public void destroy() {
        try {
            // Both are recycled but the fields are kept, so isAdEnable relies on their recycled
            // flags; anything thrown is swallowed so destroy never fails.
            if (null != request)
                request.recycle();
            if (null != renderView)
                renderView.recycle();
        } catch (Throwable ignored) {
        }
    }
    @Override
    public boolean isAdEnable() {
        // True only after a successful load and before destroy, since a failed load leaves
        // renderView null.
        return null != request && !request.isRecycled()
                && null != renderView && !renderView.isRecycled();
    }
    @Override
    public int getAdPatternType() {
        // Returns 0 before a load has succeeded.
        if (null != renderView) {
            return ((com.talmetec.sdk.client.AdRenderView)renderView).getAdPatternType();
        }
        return 0;
    }
    @Override
    public String getTitle() {
        if (null != renderView) {
            return ((com.talmetec.sdk.client.AdRenderView)renderView).getTitle();
        }
        return null;
    }
    @Override
    public String getDesc() {
        if (null != renderView) {
            return ((com.talmetec.sdk.client.AdRenderView)renderView).getDesc();
        }
        return null;
    }
    @Override
    public String getIconUrl() {
        if (null != renderView) {
            return ((com.talmetec.sdk.client.AdRenderView)renderView).getIconUrl();
        }
        return null;
    }
    @Override
    public String getImageUrl()
    {
        if (null != renderView) {
            return ((com.talmetec.sdk.client.AdRenderView)renderView).getImageUrl();
        }
        return null;
    }
    @Override
    public boolean isAppAd() {
        if (null != renderView) {
            return renderView.isAppAd();
        }
        return false;
    }

    @Override
    public boolean isVideoAd() {
        if (null != renderView) {
            // Assumes the render view also implements the SDK's video-control interface.
            return ((com.talmetec.sdk.client.AdVideoControl)renderView).isVideoAd();
        }
        return false;
    }

    @Override
    public void bindMediaView(YmMediaAdView ymMediaAdView) {
        // The media callbacks below only log; no video event reaches the caller or the event
        // reporter.
        if (null != renderView) {
            ((com.talmetec.sdk.client.AdVideoControl)renderView).bindMediaView(ymMediaAdView.getMediaAdView(), new com.talmetec.sdk.client.AdMediaCallback() {
                @Override
                public void onVideoInit() {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onVideoInit");
                }


                @Override
                public void onVideoLoading() {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onVideoLoading");
                }

                @Override
                public void onVideoReady() {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onVideoReady");
                }

                @Override
                public void onVideoLoaded(int i) {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onVideoLoaded");
                }

                @Override
                public void onVideoStart() {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onVideoCompleted");
                }

                @Override
                public void onVideoClicked() {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onVideoClicked");
                }

                @Override
                public void onVideoError(com.talmetec.sdk.client.AdError error) {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onVideoError"+AdErrorFormatter.format(error));
                }

                @Override
                public void onVideoStop() {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onVideoStop");
                }
            });
        }
    }

    @Override
    public View bindView(View container, List<View> clickViews, YmFeedListNativeAd.FeedListNativeAdInteractionListener listener) {
        if (null != renderView) {
            // Lets the SDK render into container with clickViews as the clickable views; exposure
            // and click are reported to AdEventReporter and then to listener, while render errors
            // only go to listener.
            return renderView.renderDefault(container,null,null,clickViews, new com.talmetec.sdk.client.AdDataCallback() {
                @Override
                public void onADExposed() {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onADExposed");
                    AdEventReporter.getInstance().reportShow(slot);
                    // The show report above is sent even when no listener was passed.
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onADClicked() {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onADClicked");
                    AdEventReporter.getInstance().reportClick(slot);
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onAdError(com.talmetec.sdk.client.AdError error) {
                    LogUtil.d("YdtFeedListNativeAdImpl", ">>>>>>>>>>>>>>>>>>>>>, onAdError"+AdErrorFormatter.format(error));
                    if (listener != null) {
                        listener.onAdError();
                    }
                }
            });
        }
        // Reached only when no ad has loaded, so callers must handle a null view.
        return null;
    }
}
