/*
 * Banner indicator that shows the position as text such as "3/5" on a fixed-size rounded
 * background. The constructor reads the size from dimension resources, and onMeasure applies that
 * size only when there are at least two pages. onDraw paints the box first and then the text over
 * it.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.welrotro.app.cwc.R;
import com.youth.banner.indicator.BaseIndicator;

public class NumIndicator extends BaseIndicator {

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int width, height, cornerRadius;

    public NumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(getResources().getDimension(R.dimen.public_font_12sp));
        mPaint.setTextAlign(Paint.Align.CENTER);
        width =(int) getResources().getDimension(R.dimen.public_44mm);
        height =(int) getResources().getDimension(R.dimen.public_22mm);
        cornerRadius = (int)getResources().getDimension(R.dimen.public_12mm);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        RectF rect = new RectF(0, 0, this.width, this.height);
        mPaint.setColor(Color.parseColor("#70000000"));
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, mPaint);

        // The config position is zero-based, so the third of five pages shows "3/5".
        String indicatorText = (config.getCurrentPosition() + 1) +"/"+count;
        mPaint.setColor(Color.WHITE);
        // The center alignment set in the constructor makes x the horizontal middle of the text; y
        // at 70% of the height is the text baseline.
        canvas.drawText(indicatorText,  width / 2, (float)(height * 0.7), mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }


        setMeasuredDimension(width, height);
    }
}
