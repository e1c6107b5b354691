/*
 * Draws a popup background: a rounded rectangle with a triangular arrow on one side. Builder
 * collects the arrow side, its position along that edge, its height and the fill color. apply()
 * installs the drawable on a view and widens that side's padding so content stays clear of the
 * arrow. The shape is rebuilt into one Path whenever the bounds change, and draw only fills that
 * cached path.
 */
package com.welrotro.app.cwc.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

/**
 *    desc   : 带箭头的背景（弹窗用）：圆角矩形加一个指向 arrowOrientation 一侧的三角
 */
public final class ArrowDrawable extends Drawable {

    /**
     * Kept by reference, so later setter calls on the same builder change the arrow on the next
     * bounds change; the color, by contrast, is read only once in the constructor.
     */
    private final Builder builder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty until bounds are first set, so nothing is drawn before the first layout.
     */
    private final Path path = new Path();

    private ArrowDrawable(Builder builder) {
        this.builder = builder;
        paint.setColor(builder.backgroundColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The arrow height is used three ways: how far the body is inset, half the triangle's
        // base, and the corner radius.
        int h = builder.arrowHeight;
        RectF body = new RectF(bounds);
        path.reset();
        // 箭头在上下两侧时按水平方向对齐，在左右两侧时按垂直方向对齐
        boolean vertical = builder.arrowOrientation == Gravity.TOP || builder.arrowOrientation == Gravity.BOTTOM;
        // Coordinate of the arrow tip along the edge it sits on: x for top or bottom arrows, y for
        // left or right ones.
        float center = vertical ? arrowCenter(bounds.left, bounds.right) : arrowCenter(bounds.top, bounds.bottom);
        switch (builder.arrowOrientation) {
            case Gravity.TOP:
                // Example: bounds 0,0 to 200,100, height 10, gravity START. The body starts at y
                // 10 and the center is 20, so the base runs from x 10 to 30 at y 10 and the tip
                // touches y 0.
                body.top += h;
                path.moveTo(center - h, body.top);
                path.lineTo(center, bounds.top);
                path.lineTo(center + h, body.top);
                break;
            case Gravity.BOTTOM:
                body.bottom -= h;
                path.moveTo(center - h, body.bottom);
                path.lineTo(center, bounds.bottom);
                path.lineTo(center + h, body.bottom);
                break;
            case Gravity.LEFT:
                body.left += h;
                path.moveTo(body.left, center - h);
                path.lineTo(bounds.left, center);
                path.lineTo(body.left, center + h);
                break;
            // Every orientation other than TOP, BOTTOM or LEFT, including RIGHT and END, puts the
            // arrow on the right edge.
            default:
                body.right -= h;
                path.moveTo(body.right, center - h);
                path.lineTo(bounds.right, center);
                path.lineTo(body.right, center + h);
                break;
        }
        // Closing the triangle before adding the rectangle keeps them as two contours, which one
        // drawPath call fills together.
        path.close();
        path.addRoundRect(body, h, h, Path.Direction.CW);
    }

    /**
     * Returns the tip position: two arrow heights in from the start, two in from the end, or the
     * midpoint for any other gravity such as CENTER. With start 0, end 200 and height 10 that
     * gives 20, 180 or 100.
     */
    private float arrowCenter(int start, int end) {
        int h = builder.arrowHeight;
        switch (builder.arrowGravity) {
            case Gravity.START:
            case Gravity.LEFT:
            case Gravity.TOP:
                return start + h * 2;
            case Gravity.END:
            case Gravity.RIGHT:
            case Gravity.BOTTOM:
                return end - h * 2;
            default:
                return (start + end) / 2f;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the arrow and the rounded corners is
        // left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    public static final class Builder {

        /**
         * Defaults are an arrow on top, centered, with a white fill. arrowHeight starts at 0,
         * which yields square corners and a triangle with no area.
         */
        private int arrowOrientation = Gravity.TOP;
        private int arrowGravity = Gravity.CENTER;
        private int arrowHeight;
        private int backgroundColor = 0xFFFFFFFF;

        /**
         * The context is accepted but not used.
         */
        public Builder(Context context) {
        }

        public Builder setArrowOrientation(int orientation) {
            arrowOrientation = orientation;
            return this;
        }

        public Builder setArrowGravity(int gravity) {
            arrowGravity = gravity;
            return this;
        }

        public Builder setArrowHeight(int height) {
            arrowHeight = height;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /** 设为控件背景，并留出箭头所占的内边距 */
        public void apply(View view) {
            view.setBackground(new ArrowDrawable(this));
            // Adds to the view's current padding, so calling apply twice on one view adds the
            // arrow height twice.
            int l = view.getPaddingLeft(), t = view.getPaddingTop(), r = view.getPaddingRight(), b = view.getPaddingBottom();
            switch (arrowOrientation) {
                case Gravity.TOP: t += arrowHeight; break;
                case Gravity.BOTTOM: b += arrowHeight; break;
                case Gravity.LEFT: l += arrowHeight; break;
                // Uses the same fallback to the right side as onBoundsChange, so padding and arrow
                // always end up on the same edge.
                default: r += arrowHeight; break;
            }
            view.setPadding(l, t, r, b);
        }
    }
}
