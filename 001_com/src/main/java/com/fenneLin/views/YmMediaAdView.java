/*
 * FrameLayout that creates the ad SDK's MediaAdView and fills itself with it, so a host can place
 * the container from code or XML while video plays in the inner view.
 */
package com.fenneLin.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talmetec.sdk.client.media.MediaAdView;

/**
 * 信息流视频素材的容器，内含 talmetec 的 MediaAdView
 */
public class YmMediaAdView extends FrameLayout {

    private final MediaAdView mediaAdView;

    public YmMediaAdView(Context context) {
        this(context, null);
    }

    public YmMediaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner view is created with the same context as the container and stretched to fill
        // it.
        mediaAdView = new MediaAdView(context);
        addView(mediaAdView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MediaAdView getMediaAdView() {
        return mediaAdView;
    }
}
