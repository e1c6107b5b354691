/*
 * Builds a draw ad view on demand. render() checks for an initialized SDK context and a served
 * videoUrl, places a VideoView at the top of the built view and hands the finished view to the
 * listener. Playback start and the show callback both come from the callback given to whenShown,
 * and completion is reported when the VideoView finishes. destroy() stops playback before removing
 * the view.
 */
package com.garlaren.ipdsdk.internal.load;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.garlaren.ipdsdk.ad.IPDDrawAd;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.garlaren.ipdsdk.internal.sdk.IPDImpl;

/**
 * A loaded draw (full-height feed video) ad: render() draws the video with the ad's title under it;
 * the video plays while the view is on screen.
 */
public class DrawAd extends ViewAd implements IPDDrawAd {

    private InteractionListener listener;
    private VideoView videoView;

    public DrawAd(AdContext adContext) {
        super(adContext);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void render() {
        Context context = IPDImpl.getInstance().getContext();
        String videoUrl = adContext.config.optString("videoUrl");
        // A missing context decides the message first. Either case reports render failure with
        // code 72003 and returns without building anything.
        if (context == null || videoUrl.isEmpty()) {
            if (listener != null) {
                listener.onRenderFail(72003, context == null ? "SDK未初始化" : "无视频素材");
            }
            return;
        }
        // The cast requires buildView to return a LinearLayout here. Adding at index 0 below puts
        // the video before whatever buildView placed in it.
        LinearLayout view = (LinearLayout) buildView(context, null, null);
        videoView = new VideoView(context);
        videoView.setTag("ipd_ad_video");
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onVideoComplete();
            }
        });
        view.addView(videoView, 0);
        whenShown(view, () -> {
            videoView.start();
            if (listener != null) {
                listener.onAdShow();
            }
        });
        if (listener != null) {
            listener.onRenderSuccess(view);
        }
    }

    @Override
    public View getDrawView() {
        return adView;
    }

    @Override
    public void destroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        removeView();
        adView = null;
    }

    @Override
    protected void onClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
