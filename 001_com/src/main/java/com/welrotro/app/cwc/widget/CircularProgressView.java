/*
 * Draws a grey full circle with a round-capped arc on top, whose sweep follows a progress from 0
 * to 100; setProgress clamps the value and asks for a redraw.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welrotro.app.cwc.R;

/**
 *    desc   : 圆形进度圈（0 - 100）
 */
public class CircularProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 3 dp wide, converted to pixels with the screen density.
        float width = getResources().getDisplayMetrics().density * 3;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(width);
        backPaint.setColor(getResources().getColor(R.color.color_999999));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.app_color));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = progressPaint.getStrokeWidth() / 2;
        // Insets the oval by half the stroke width so the stroke is not clipped at the view's
        // edges.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(rect, backPaint);
        // Starts at -90 degrees, which is the top; progress 25 sweeps 360 * 25 / 100 = 90 degrees
        // clockwise.
        canvas.drawArc(rect, -90, 360 * progress / 100, false, progressPaint);
    }
}
