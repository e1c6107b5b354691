/*
 * FrameLayout that shrinks one side of its measured size to match the ratio set with
 * setAspectRatio, leaving empty margins on the other axis. It measures normally first, then trims
 * whichever side is too long. Finally it measures again with exact specs, so the children lay out
 * inside the fitted box.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 按视频宽高比缩放的容器：在给定空间内按比例适配（上下或左右留边）。
 */
public class AspectRatioFrameLayout extends FrameLayout {

    private float aspectRatio;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        // Only a changed ratio triggers a new layout pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A ratio of zero (the default) or an empty measured size keeps the normal size and avoids
        // dividing by zero.
        if (aspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        // Example: 1080x1920 with a ratio of 16/9 gives 1080/1920 = 0.5625, which is not larger,
        // so height becomes (int)(1080/1.778) = 607 and the box is 1080x607.
        if ((float) width / height > aspectRatio) {
            width = (int) (height * aspectRatio);
        } else {
            height = (int) (width / aspectRatio);
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
