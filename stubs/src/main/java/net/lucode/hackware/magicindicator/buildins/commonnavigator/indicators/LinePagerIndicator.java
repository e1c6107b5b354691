/* Stand-in for MagicIndicator's LinePagerIndicator (not served): a line under the selected tab. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private float mYOffset;
    private List<Integer> mColors;
    private List<PositionData> mPositionDataList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        if (mColors != null && !mColors.isEmpty()) {
            // The colour is picked from the list by position alone; MagicIndicator's
            // LinePagerIndicator blends the current and next tab's colours by the scroll offset.
            mPaint.setColor(mColors.get(Math.abs(position) % mColors.size()));
        }
        PositionData current = mPositionDataList.get(Math.min(position, mPositionDataList.size() - 1));
        PositionData next = mPositionDataList.get(Math.min(position + 1, mPositionDataList.size() - 1));
        float left, nextLeft, right, nextRight;
        if (mMode == MODE_MATCH_EDGE) {
            left = current.mLeft;
            nextLeft = next.mLeft;
            right = current.mRight;
            nextRight = next.mRight;
        } else if (mMode == MODE_WRAP_CONTENT) {
            left = current.mContentLeft;
            nextLeft = next.mContentLeft;
            right = current.mContentRight;
            nextRight = next.mContentRight;
        } else {
            left = current.mLeft + (current.width() - mLineWidth) / 2;
            nextLeft = next.mLeft + (next.width() - mLineWidth) / 2;
            right = left + mLineWidth;
            nextRight = nextLeft + mLineWidth;
        }
        mLineRect.left = left + (nextLeft - left) * positionOffset;
        mLineRect.right = right + (nextRight - right) * positionOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
