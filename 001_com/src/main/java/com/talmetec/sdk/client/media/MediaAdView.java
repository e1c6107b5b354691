/*
 * A plain FrameLayout that video material is bound into through AdVideoControl. Both constructors
 * only pass through to FrameLayout, so the view can be created in code or from XML.
 */
package com.talmetec.sdk.client.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 承载广告视频素材的容器
 */
public class MediaAdView extends FrameLayout {

    public MediaAdView(Context context) {
        super(context);
    }

    public MediaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
