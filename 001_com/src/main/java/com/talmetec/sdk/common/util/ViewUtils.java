/*
 * Static helpers for screen metrics, dp-to-pixel conversion, placing a box against a screen
 * corner, checking whether an activity is finishing or destroyed, and finding a view's window,
 * plus an atomic id generator and a plain counter holder. computeGravityRect combines dpToPx with
 * the screen size stored on AdManager. The metric helpers read DisplayMetrics from the given
 * context's resources on every call.
 */
package com.talmetec.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;
import android.view.Gravity;

import java.util.concurrent.atomic.AtomicInteger;

import com.talmetec.sdk.client.AdManager;
import app.log.Logger;
import app.error.AdException;

/**
 * 屏幕工具类
 */
public class ViewUtils {

    /**
     * Holds the next id to hand out; starting at 1 makes the first call return 1.
     */
    private static final AtomicInteger idSequence = new AtomicInteger(1);

    /**
     * Generate an id value that stays within 1..0x00FFFFFF.
     *
     * @return a generated ID value
     */
    public static int nextId() {
        // Reads the value, computes its successor and retries if another thread changed the
        // counter before compareAndSet. After 0x00FFFFFF is returned the stored value wraps to 1,
        // so ids repeat in cycles and 0 is never returned.
        for (; ; ) {
            final int result = idSequence.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (idSequence.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static int applyAlpha(int color, float factor) {
        // Scales the colour's existing alpha, e.g. alpha 200 with factor 0.5 gives 100, keeping
        // red, green and blue unchanged.
        int alpha = Math.round(factor * Color.alpha(color));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getDensityDpi(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.densityDpi;
    }

    /**
     * @param value    dp
     * @return px
     */
    public static int dpToPx(Context context,double value) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. density
        // 2.75 and 10 dp gives 27.5 + 0.5, which becomes 28.
        return (int) (dm.density * value + 0.5);
    }

    /**
     * @param dw           width
     * @param dh           height
     * @param margin       margin
     * @param gravity      Gravity
     */
    public static Rect getGravityRect(int dw, int dh, int margin, int gravity) {
        // Uses the same margin on the vertical and horizontal axes.
        return computeGravityRect(dw, dh, margin, margin, gravity);
    }

    /**
     * @param dw          width
     * @param dh          height
     * @param marginTop   marginTop
     * @param marginRight marginRight
     * @param gravity     Gravity
     */
    public static Rect computeGravityRect(int dw, int dh, int marginTop, int marginRight, int gravity) {
        // Needs AdManager's context, screenWidth and screenHeight to be set before this runs,
        // since all sizes derive from them.
        Context context=AdManager.getContext();
        final int fixDw = dpToPx(context,dw);
        final int fixDh = dpToPx(context,dh);
        int left;
        int right;
        int bottom;
        int top;
        // Only gravities containing both LEFT bits, such as LEFT or START, pin the box to the left
        // edge. RIGHT and CENTER fall to the right-edge branch, e.g. screen 1080 px, density 2, dw
        // 100 and margin 10 gives left 1080 - 20 - 200 = 860 and right 1060.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            left = dpToPx(context,marginRight);
        } else {
            left = AdManager.screenWidth - dpToPx(context,marginRight) - fixDw;
        }
        right = left + fixDw;

        // TOP shares only one bit with BOTTOM, so it fails this test and the box is placed
        // marginTop below the top edge.
        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            top = AdManager.screenHeight - dpToPx(context,marginTop) - fixDh;
        } else {
            top = dpToPx(context,marginTop);
        }
        bottom = top + fixDh;
        Rect rect = new Rect(left, top, right, bottom);
        return rect;
    }


    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }


    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * for onDestroy
     *
     * @param context context
     */
    public static boolean isActivityDestroyed(Context context) {

        // A null context counts as not destroyed.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            if (activity.isFinishing()) {
                return true;
            }
            // isDestroyed exists only from API 17; on older versions only isFinishing is checked.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Android 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;

        // Looks up the platform dimension by name; when it is not found the id is 0 and the method
        // returns 0.
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {

            result = context.getResources()
                    .getDimensionPixelSize(resourceId);
        }
        Logger.s("getStatusBarHeight", result + "");
        return result;

    }


    /**
     * 视图所在 Activity 的 Window；视图不在 Activity 中时抛出 AdException
     */
    public static Window getWindow(View view) throws AdException {
        Context context = view == null ? null : view.getContext();
        // Unwraps ContextWrapper layers until an Activity is found; a null view or a chain that
        // ends without an Activity throws error 30.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new AdException(30, "window not found");
    }

    /**
     * Plain mutable counters with no synchronization; reset zeroes every field, and the
     * constructor calls it so a new instance starts from zero.
     */
    public static class StatsCounter {
        public long startTime = 0;
        public long endTime = 0;
        public long requestCount = 0;
        public long errorCount = 0;
        public long successCount = 0;
        public int heightCount = 0;
        public int widthCount = 0;
        public int depthCount = 0;

        public long timeoutCount = 0;

        public StatsCounter() {
            reset();
        }

        public void reset() {
            startTime = 0;
            endTime = 0;
            requestCount = 0;
            errorCount = 0;
            successCount = 0;
            timeoutCount = 0;
            heightCount = 0;
            widthCount = 0;
            depthCount = 0;
        }
    }

}
