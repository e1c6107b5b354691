/*
 * Estimates the soft keyboard height from how far the window's visible frame falls short of the
 * decor view's bottom, and reports changes through a global layout listener. getKeyboardHeight
 * both measures and updates the static baseHeight. Any call, including ones from listeners, can
 * therefore move the baseline that later readings subtract.
 */
package app.voice.input;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 *
 * 键盘高度监听，用于精确计算键盘展开/收起时的高度变化
 */
public final class KeyboardUtils {
    // 无键盘时的基准高度
    public static int baseHeight = 0;

    /**
     * 实时状态监听接口
     */
    public interface KeyboardHeightListener {
        /**
         * 键盘高度变化时回调
         * @param heightPx 当前键盘高度（单位：像素）
         */
        void onHeightChanged(int heightPx);
    }

    /**
     * 获取键盘弹出时的真实高度（实时）
     * @param context 上下文
     * @param window 目标窗口
     * @return 键盘高度（像素），键盘未展开时返回0
     */
    public static int getKeyboardHeight(Context context, @NonNull Window window) {
        View decorView = window.getDecorView();

        // 获取可视区域的矩形信息
        Rect visibleFrame = new Rect();
        // The gap between the decor view bottom and the visible bottom covers the keyboard plus
        // any system bars.
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        //布局可视区域底部坐标与可见区域坐标底部坐标的差值
        Log.d("KeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - visibleFrame.bottom));
        //取绝对值
        int visibleOffset = Math.abs(decorView.getBottom() - visibleFrame.bottom);

        // 获取系统栏高度（状态栏+底部导航栏）
        Resources res = context.getResources();

        // 计算底部导航栏高度
        int navBarHeight = 0;
        int navId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (navId != 0) navBarHeight = res.getDimensionPixelSize(navId);

        // 计算真实键盘高度 = 可视区域差值 - 无键盘时的基准高度
        int result;
        // A gap no larger than the navigation bar plus the status bar counts as no keyboard and
        // becomes the new baseline. With bars of 126 and 63 px, a 189 px gap gives 0, and a later
        // 989 px gap gives 800.
        if (visibleOffset <= navBarHeight + res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"))) {
            baseHeight = visibleOffset;
            result = 0;
        } else {
            result = visibleOffset - baseHeight;
        }


        return result;

    }


    /**
     * 初始化键盘高度监听器
     * @param activity 宿主Activity
     * @param listener 高度变化回调监听器
     */
    public static void addKeyboardListener(@NonNull Activity activity,
                              @NonNull KeyboardHeightListener listener) {
        Window window = activity.getWindow();
        int flags = window.getAttributes().flags;
        // 窗口允许布局超出屏幕范围时清除该标志
        if ((flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // 获取根视图
        FrameLayout contentView = (FrameLayout) window.findViewById(android.R.id.content);

        // 记录初始键盘高度（用于后续对比）
        int[] lastHeight = {getKeyboardHeight(activity, window)};
        // The initial reading seeds the shared holder, so the first callback fires only on a real
        // change.
        KeyboardLayoutListener viewTreeObserver = new KeyboardLayoutListener(activity, window, lastHeight, listener);
        ViewTreeObserver viewTreeObserver1 = contentView.getViewTreeObserver();
        viewTreeObserver1.addOnGlobalLayoutListener(viewTreeObserver);
        // Keeps the listener on the content view under tag key -8.
        contentView.setTag(-8, viewTreeObserver);

    }

}
