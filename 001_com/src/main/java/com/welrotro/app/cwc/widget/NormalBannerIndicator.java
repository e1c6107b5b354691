/*
 * Draws a banner page indicator as a row of rounded bars, where the current bar is wider and
 * filled with a vertical gradient. onMeasure sizes the view to fit exactly that row, and onDraw
 * lays the bars out left to right using the widths, spacing, colors and radius from the inherited
 * config. With one page or none, both methods stop after the super call and nothing extra is
 * drawn.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.welrotro.app.cwc.R;
import com.youth.banner.indicator.BaseIndicator;

public class NormalBannerIndicator extends BaseIndicator {

    public NormalBannerIndicator(Context context) {
        this(context, null);
    }

    public NormalBannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalBannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RectF indicatorRect = new RectF();
    private Integer currentIndex;

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        float left = 0;
        // left accumulates bar width plus spacing, so the wider selected bar pushes the bars after
        // it to the right.
        for (int index = 0; index < count; index++) {
            mPaint.setColor(config.getCurrentPosition() == index ? config.getSelectedColor() : config.getNormalColor());
            int width = config.getCurrentPosition() == index ? config.getSelectedWidth() : config.getNormalWidth();
            //计算当前指示项的矩形区域
            indicatorRect.set(left, 0, width+left, config.getHeight());
            left += (width + config.getIndicatorSpace());
            // The paint is shared across bars, so the shader must be cleared for unselected bars
            // or they would reuse the gradient.
            if(config.getCurrentPosition() == index){
                //创建线性渐变
                int[] gradientColor = {getResources().getColor(R.color.app_color), getResources().getColor(R.color.white35)};
                // The gradient runs from the top to the bottom of the bar, from app_color to
                // white35.
                LinearGradient linearGradient = new LinearGradient(0, 0, 0, indicatorRect.bottom,
                        gradientColor, null, Shader.TileMode.CLAMP);
                // 添加构造好的渐变shader
                mPaint.setShader(linearGradient);
            } else {
                mPaint.setShader(null);
            }
            canvas.drawRoundRect(indicatorRect, config.getRadius(), config.getRadius(), mPaint);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        // e.g. selected width 20, normal width 10, spacing 5 and 3 bars give 20 + 10*2 + 5*2 = 50,
        // which is where onDraw ends the last bar.
        int w = config.getSelectedWidth() + config.getNormalWidth() * (count - 1) + config.getIndicatorSpace() * (count - 1);// count - 1,最后一项不要加
        int h = config.getHeight();
        setMeasuredDimension(w, h);
    }
}
