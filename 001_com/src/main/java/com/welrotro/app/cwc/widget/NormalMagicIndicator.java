/*
 * Page navigator for a MagicIndicator that draws one gray dot per page with a rounded pill sliding
 * over them. calculatePoints derives one center per page from radius, spacing, itemWidth and
 * padding. onPageScrolled interpolates centerX between two centers as the pager moves, and onDraw
 * paints the dots and then the pill at centerX. Taps resolve to the nearest center and are
 * reported through the CircleNavigator click listener. Callers must call setPageCount and then
 * notifyDataSetChanged, because setPageCount alone does not recompute the centers.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.welrotro.app.cwc.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class NormalMagicIndicator extends View implements IPagerNavigator {

    public interface OnNavigatorClickListener {
        public void onNavigatorClick(int index);
    }

    /**
     * Sizes are in pixels: radius is the dot radius, spacing the gap between dots and itemWidth
     * the pill width; currentPage is the selected page and pageCount the number of dots.
     */
    private int color, radius, spacing, currentPage, pageCount,itemWidth;
    /**
     * Horizontal center of the pill, changed by scrolling and read only by drawIndicator.
     */
    private float centerX;
    private Paint paint;
    private List<PointF> centerPoints;
    private Interpolator interpolator = new LinearInterpolator();

    private int touchSlop;
    private boolean followScroll = true, touchEnabled;
    private float downX = 0f;
    private float downY = 0f;
    private CircleNavigator.OnCircleClickListener navigatorListener;

    public NormalMagicIndicator(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPoints = new ArrayList<PointF>();
        init(context);
    }

    private void drawCircles(Canvas canvas) {
        // The dots use a fixed gray, so the color set in onDraw does not reach them.
        paint.setColor(Color.parseColor("#999999"));
        paint.setShader(null);
        for (int i = 0, j = centerPoints.size(); i < j; i++) {
            PointF centerPoint = centerPoints.get(i);
            // Each dot is drawn to the right of its stored center by half the width difference
            // between pill and dot; e.g. radius 5 and itemWidth 24 shift it by 7 pixels.
            canvas.drawCircle(centerPoint.x+(itemWidth-radius*2)/2, centerPoint.y, radius, paint);
        }
    }

    private void drawIndicator(Canvas canvas) {
        // The pill starts the same offset left of centerX, is itemWidth wide and is two radii
        // tall; e.g. centerX 12 with offset 7 gives left 5, right 29 and bottom 10.
        RectF rectF = new RectF(centerX-(itemWidth-radius*2)/2, 0, centerX-(itemWidth-radius*2)/2+itemWidth, radius * 2);
        int[] gradientColor = {getResources().getColor(R.color.app_color), getResources().getColor(R.color.app_color)};
        //创建线性渐变,x0, y0以及x1, y1确定起点,gradientColor颜色数组
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, rectF.bottom,
                gradientColor, null, Shader.TileMode.CLAMP);
        // 添加构造好的渐变shader
        paint.setShader(linearGradient);
        // With no pages nothing is drawn, so a count of 0 hides the pill as well as the dots.
        if (centerPoints.size() > 0) {
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
    }

    private void init(Context context) {
        ViewConfiguration touchConfig = ViewConfiguration.get(context);
        touchSlop = touchConfig.getScaledTouchSlop();
        // Dimensions are read once here; setRadius and setSpacing can later override them and
        // recompute the centers.
        radius = (int)getResources().getDimension(R.dimen.dp_2_5);
        spacing = (int)getResources().getDimension(R.dimen.dp_8);
        itemWidth = (int)getResources().getDimension(R.dimen.dp_12);
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:
                // The wrapped height is one dot diameter plus vertical padding.
                val = radius * 2 + getPaddingTop() + getPaddingBottom();
                break;
        }

        return val;
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:
                // e.g. radius 5, spacing 16, itemWidth 24 and 3 pages give 30 + 32 + 19 = 81
                // without padding, which is the right edge of the pill on the last dot.
                val = radius * pageCount * 2+ (pageCount-1)*spacing  + getPaddingLeft() + getPaddingRight()+itemWidth-radius;
                break;
        }

        return val;
    }

    private void calculatePoints() {
        centerPoints.clear();
        if (pageCount <= 0) {
            return;
        }

        // Dots sit on the vertical middle of the view, rounded to the nearest pixel.
        int startY = (int) (getHeight() / 2.0f + 0.5f);
        int step = radius * 2 + spacing;
        // With radius 5, itemWidth 24 and no padding, the first center is at 12 and the step is
        // 26, giving centers 12, 38 and 64.
        int startX = radius + getPaddingLeft() + (itemWidth-radius*2)/2   ;
        for (int i = 0; i < this.pageCount; i++) {
            PointF pointF = new PointF(startX, startY);
            centerPoints.add(pointF);
            startX += step;
        }

        // Snaps the pill to the selected page after every recompute, including layout passes.
        centerX = centerPoints.get(currentPage).x;
    }

    public CircleNavigator.OnCircleClickListener getNavigatorListener() {
        return navigatorListener;
    }

    public int getColor2() {
        return color;
    }

    @Override
    public void notifyDataSetChanged() {
        calculatePoints();
        invalidate();
    }

    @Override
    public void onAttachToMagicIndicator() {

    }

    @Override
    public void onDetachFromMagicIndicator() {

    }

    public int getPageCount() {
        return pageCount;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getRadius() {
        return radius;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public boolean isFollowScroll() {
        return followScroll;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.paint.setColor(this.color);
        drawCircles(canvas);
        drawIndicator(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        calculatePoints();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (!this.followScroll) {
            return;
        }

        if (this.centerPoints.isEmpty()) {
            return;
        }

        // Clamping both indices to the last center keeps the pill still while scrolling on the
        // last page; e.g. position 0 with offset 0.5 and centers 12 and 38 gives centerX 25.
        position = Math.min(this.centerPoints.size() - 1, position);
        int nextPosition = Math.min(this.centerPoints.size() - 1, position + 1);
        PointF current = this.centerPoints.get(position);
        PointF next = this.centerPoints.get(nextPosition);
        this.centerX = current.x + (next.x - current.x) * this.interpolator.getInterpolation(positionOffset);

        invalidate();
    }

    @Override
    public void onPageSelected(int page) {
        currentPage = page;
        // With followScroll on, the pill already moves through onPageScrolled, so only the page
        // index is stored.
        if (!this.followScroll) {
            centerX = this.centerPoints.get(page).x;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This view consumes ACTION_DOWN only when touch is enabled, and that is what lets
                // the matching ACTION_UP reach it.
                if (touchEnabled) {
                    downX = x;
                    downY = y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (navigatorListener != null) {
                    // Only a movement within the touch slop on both axes counts as a tap; the
                    // chosen page is the one whose stored center x is nearest to the release
                    // point.
                    if (Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop) {
                        int index = 0;
                        float minDeltaX = Float.MAX_VALUE;
                        for (int i = 0; i < this.centerPoints.size(); i++) {
                            float deltaX = Math.abs(this.centerPoints.get(i).x - x);
                            if (deltaX < minDeltaX) {
                                minDeltaX = deltaX;
                                index = i;
                            }
                        }
                        navigatorListener.onClick(index);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setNavigatorListener(CircleNavigator.OnCircleClickListener navigatorListener) {
        // Setting a listener turns touch on, so taps work without a separate setTouchEnabled call.
        if (!touchEnabled) {
            touchEnabled = true;
        }
        this.navigatorListener = navigatorListener;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setPageCount(int count) {
        // Only stores the count; the centers stay as they were until notifyDataSetChanged or the
        // next layout.
        pageCount = count;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        calculatePoints();
        invalidate();
    }

    public void setFollowScroll(boolean followScroll) {
        this.followScroll = followScroll;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        calculatePoints();
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null interpolator falls back to linear, so onPageScrolled always has one to use.
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    public void setTouchEnabled(boolean touchable) {
        this.touchEnabled = touchable;
    }
}
