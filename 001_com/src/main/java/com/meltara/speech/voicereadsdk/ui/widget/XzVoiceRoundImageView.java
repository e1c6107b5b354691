/*
 * ImageView clipped to a rounded rectangle with 8 dp corners through a view outline. It is scaled
 * with CENTER_CROP, so the image fills the rounded box.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import app.voice.input.DensityUtils;

/**
 * 圆角图片：按 8dp 圆角裁剪。
 */
public class XzVoiceRoundImageView extends ImageView {

    public XzVoiceRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = DensityUtils.dp(8);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the view's size each time the outline is built, so the rounded rectangle
                // follows the current size; the radius was converted once in the constructor.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without setClipToOutline the outline would only shape shadows, and the image would still
        // be drawn with square corners.
        setClipToOutline(true);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
