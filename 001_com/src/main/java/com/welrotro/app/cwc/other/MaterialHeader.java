/*
 * Draws a pull-to-refresh header for SmartRefreshLayout: a circular progress spinner that fades
 * and slides in as the user pulls, optionally over a filled wave. The constructor builds the
 * circle view, its progress drawable and the wave paint, then applies styled attributes. The
 * layout drives the header through callbacks: onStateChanged resets the circle when a pull begins,
 * onMoving reshapes the wave and arrow from the offset, onReleased starts spinning, and onFinish
 * stops and shrinks the circle. The fields state and finished carry the phase between calls so
 * that onMoving stops reshaping once refreshing, or after release.
 */
package com.welrotro.app.cwc.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.welrotro.app.cwc.R;
import com.scwang.smart.refresh.header.material.CircleImageView;
import com.scwang.smart.refresh.header.material.MaterialProgressDrawable;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public final class MaterialHeader extends SimpleComponent implements RefreshHeader {

    public static final int SIZE_LARGE = 0;
    public static final int SIZE_DEFAULT = 1;

    public static final int DEFAULT_COLOR = 0xfffafafa;
    public static final float DEFAULT_SCALE = 0.8f;

    public boolean showWave = false;
    public boolean keepHeader = true;
    /**
     * Set in onFinish and cleared when a new pull starts. While it is true, non-drag calls to
     * onMoving return early.
     */
    public boolean finished;

    public int circleSize;
    /**
     * waveTop is min(offset, height) and waveHeight is the overshoot beyond height. onMoving sets
     * both, and dispatchDraw reads them.
     */
    public int waveTop;
    public int waveHeight;

    public Path wavePath;
    public Paint wavePaint;
    public RefreshState state;
    public ImageView circleView;
    public MaterialProgressDrawable progressDrawable;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        mSpinnerStyle = SpinnerStyle.FixedBehind;
        setMinimumHeight((int) getResources().getDimension(R.dimen.dp_100));

        progressDrawable = new MaterialProgressDrawable(this);
        progressDrawable.setColorSchemeColors(0xff0099cc, 0xffff4444, 0xff669900, 0xffaa66cc, 0xffff8800);

        circleView = new CircleImageView(context, DEFAULT_COLOR);
        circleView.setImageDrawable(progressDrawable);
        // Starts fully transparent. onMoving raises the alpha as the pull grows.
        circleView.setAlpha(0f);
        addView(circleView);

        // Feeds onMeasure and the alpha and translation math in onMoving. setProgressStyle can
        // change it later.
        circleSize = (int) getResources().getDimension(R.dimen.dp_40);
        wavePath = new Path();

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);

        // Attributes are read by their raw index in R.styleable.MaterialHeader
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialHeader);

        showWave = ta.getBoolean(9, showWave);
        keepHeader = ta.getBoolean(6, keepHeader);
        wavePaint.setColor(ta.getColor(5, 0xff11bbff));

        if (ta.hasValue(8)) {
            int radius = ta.getDimensionPixelOffset(8, 0);
            int color = ta.getColor(2, 0xff000000);
            wavePaint.setShadowLayer(radius, 0, 0, color);
            // On hardware-accelerated views, shadow layers on drawn paths need software rendering,
            // so the view switches to a software layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The values at indices 4, 1, 0 and 3 are applied after those at 9, 6, 5 and 8. Where both
        // are present, the later read wins; unset ones keep the earlier result as the default.
        showWave = ta.getBoolean(4, showWave);
        keepHeader = ta.getBoolean(1, keepHeader);
        if (ta.hasValue(0)) {
            wavePaint.setColor(ta.getColor(0, 0xff11bbff));
        }

        if (ta.hasValue(3)) {
            int radius = ta.getDimensionPixelOffset(3, 0);
            int color = ta.getColor(2, 0xff000000);
            wavePaint.setShadowLayer(radius, 0, 0, color);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Must stay after the last read, because the TypedArray can't be used once recycled.
        ta.recycle();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout,
                  @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        this.state = newState;
        // Only the start of a new pull resets the circle. This clears finished and undoes the
        // scale-to-zero and translation left by the previous refresh.
        if (newState == RefreshState.PullDownToRefresh) {
            finished = false;
            circleView.setVisibility(VISIBLE);
            circleView.setTranslationY(0);
            circleView.setScaleX(1);
            circleView.setScaleY(1);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progressDrawable.stop();
        // The shrink animates on its own; the circle stays at scale 0 until onStateChanged
        // restores scale 1 at the next pull.
        circleView.animate().scaleX(0).scaleY(0);
        finished = true;
        return 0;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (showWave) {
            wavePath.reset();
            // The path runs from (0,0) down the left edge, curves across to the right edge, then
            // goes back up, and drawPath closes it for the fill. For example, with height 100 and
            // offset 150, waveTop is 100 and the control y is 195, so the curve's midpoint lands
            // at 147.5, near the finger.
            wavePath.lineTo(0, waveTop);
            wavePath.quadTo(getMeasuredWidth() / 2f, waveTop + waveHeight * 1.9f, getMeasuredWidth(), waveTop);
            wavePath.lineTo(getMeasuredWidth(), 0);
            canvas.drawPath(wavePath, wavePaint);
        }
        // Drawn after the wave so the circle child appears on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        progressDrawable.start();
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        if (!showWave) {
            kernel.requestDefaultTranslationContentFor(this, false);
        }
        if (isInEditMode()) {
            // No pull happens in the layout editor, so the wave metrics are seeded at half the
            // height. This also sends onLayout down its preview branch, since waveTop > 0.
            waveTop = waveHeight = height / 2;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // While refreshing, the spinner animates by itself. Offset changes are ignored entirely,
        // including the wave.
        if (this.state == RefreshState.Refreshing) {
            return;
        }

        if (showWave) {
            waveTop = Math.min(offset, height);
            waveHeight = Math.max(0, offset - height);
            postInvalidate();
        }

        // After release, while spinning or finished, the layout's settling motion leaves the arrow
        // and circle where they are.
        if (!isDragging && (progressDrawable.isRunning() || finished)) {
            return;
        }

        if (this.state != RefreshState.Refreshing) {
            float originalDragPercent = 1f * offset / height;
            // Example with height 100 and offset 70: dragPercent is 0.7 and adjustedPercent is
            // 0.5. extraOS is -30, so the tension is 0 and rotation is -0.025; the trim end
            // becomes 0.4 and the arrow scale 0.5.
            float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
            // Only the part of the pull above 40% drives the arrow
            float adjustedPercent = (float) Math.max(dragPercent - .4, 0) * 5f / 3f;
            // Pull beyond the header height, capped at twice the height
            float extraOS = Math.abs(offset) - height;
            float slingshotDist = (float) height;
            float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
            // tensionSlingshotPercent lies in 0..2, so x - x² with x ≤ 0.5 only rises, and the
            // tension tops out at 0.5. With offset 200, tension is 0.375 and rotation is 0.45.
            float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;

            float rotation = (-0.25f + .4f * adjustedPercent + tensionPercent * 2) * .5f;
            progressDrawable.showArrow(true);
            progressDrawable.setStartEndTrim(0, Math.min(0.8f, adjustedPercent * 0.8f));
            progressDrawable.setArrowScale(Math.min(1f, adjustedPercent));
            progressDrawable.setProgressRotation(rotation);
        }

        // onLayout parks the circle just above the top edge, so this translation brings it down.
        // It follows the finger until offset reaches circleSize, then moves at half speed. For
        // example, with circleSize 120 and offset 300, the translation is 210.
        float targetY = circleSize / 2f + offset / 2f;
        circleView.setTranslationY(Math.min(offset, targetY));
        // The alpha reaches 1 once offset is a quarter of circleSize.
        circleView.setAlpha(Math.min(1, offset * 4f / circleSize));
    }

    @Override
    public void onLayout(boolean isFirst, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) {
            return;
        }
        final int width = getMeasuredWidth();
        int childWidth = circleView.getMeasuredWidth();
        int childHeight = circleView.getMeasuredHeight();
        // In the editor preview, the circle is centred on waveTop with the full arrow shown, since
        // no pull will reveal it.
        if (isInEditMode() && waveTop > 0) {
            circleView.layout(width / 2 - childWidth / 2, waveTop - childHeight / 2, width / 2 + childWidth / 2, waveTop - childHeight / 2 + childHeight);
            progressDrawable.showArrow(true);
            progressDrawable.setStartEndTrim(0f, 0.8f);
            progressDrawable.setArrowScale(1f);
            circleView.setAlpha(1f);
            circleView.setVisibility(View.VISIBLE);
        } else {
            // The circle is centred horizontally and sits just above the header's top edge, hidden
            // until onMoving translates it down.
            circleView.layout(width / 2 - childWidth / 2, -childHeight, width / 2 + childWidth / 2, 0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes regardless of mode, while the circle is always measured as an exact
        // circleSize square.
        super.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        circleView.measure(
                MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY));
    }

    public MaterialHeader setProgressStyle(int style) {
        // Any other value is ignored; the method returns this either way, for chaining.
        if (style == MaterialHeader.SIZE_DEFAULT || style == MaterialHeader.SIZE_LARGE) {
            circleSize = (int) getResources().getDimension(style == MaterialHeader.SIZE_LARGE
                    ? R.dimen.dp_56 : R.dimen.dp_40);
            // ImageView skips setting the same drawable again. Clearing it first makes the view
            // pick up the sizes changed by updateSizes.
            circleView.setImageDrawable(null);
            progressDrawable.updateSizes(style);
            circleView.setImageDrawable(progressDrawable);
        }
        return this;
    }

    public MaterialHeader setColorSchemeColors(@ColorInt int... colors) {
        progressDrawable.setColorSchemeColors(colors);
        return this;
    }

    public MaterialHeader setPrimaryColorsId(@ColorRes int... colorId) {
        // Resolves each resource id to a color in order, then delegates. An empty array passes
        // through as empty.
        int[] colors = new int[colorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorId[i]);
        }
        return setColorSchemeColors(colors);
    }

    public MaterialHeader setCircleBackgroundColor(@ColorInt int color) {
        circleView.setBackgroundColor(color);
        return this;
    }

    public MaterialHeader setCircleBackgroundColorId(@ColorRes int colorId) {
        setCircleBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public MaterialHeader setKeepHeader(boolean keepHeader) {
        this.keepHeader = keepHeader;
        return this;
    }

    public MaterialHeader setShowWave(boolean show) {
        this.showWave = show;
        return this;
    }
}
