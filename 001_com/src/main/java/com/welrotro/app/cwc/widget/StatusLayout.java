/*
 * Overlay placed over a screen's content to show a status: a Lottie animation or an icon, a
 * message and an optional retry button. Its views are inflated on the first show(). After that,
 * show() and hide() toggle them between VISIBLE and INVISIBLE. The retry button appears only while
 * an OnRetryListener is set, and taps on it are reported to that listener.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.welrotro.app.cwc.R;

public final class StatusLayout extends FrameLayout {
    /**
     * 内容 View
     */
    private ViewGroup contentView;
    /**
     * 文本 View
     */
    private TextView textView;
    /**
     * 重试 View
     */
    private TextView retryView;

    /**
     * Shows either a Lottie animation or a plain drawable, and setIcon and setAnimation replace
     * each other's content.
     */
    private LottieAnimationView lottieView;

    /**
     * 重试监听器
     */
    private OnRetryListener listener;

    public StatusLayout(@NonNull Context context) {
        this(context, null);
    }

    public StatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        // No child views exist after construction. contentView, textView, retryView and lottieView
        // stay null until the first show().
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        // Inflated without attaching, so the background check below runs before addView.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, this, false);
        lottieView = contentView.findViewById(R.id.iv_status_icon);
        textView = contentView.findViewById(R.id.iv_status_text);
        retryView = contentView.findViewById(R.id.iv_status_retry);

        if (contentView.getBackground() == null) {
            // 设置窗口的背景色
            TypedArray ta = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            contentView.setBackground(ta.getDrawable(0));
            // 消费掉这个点击事件，避免点击状态布局后触发界面上的 View
            contentView.setClickable(true);
            ta.recycle();
        }

        retryView.setOnClickListener(retryClickListener);

        // 将这个 View 添加到这个 StatusLayout 中
        addView(contentView);
    }

    /**
     * 隐藏状态布局
     */
    public void hide() {
        if (contentView == null || !isShowing()) {
            return;
        }
        // INVISIBLE rather than GONE keeps the overlay's size in layout, and show() can reveal it
        // again without inflating it anew.
        contentView.setVisibility(INVISIBLE);
    }

    /**
     * 是否正在显示状态布局
     */
    public boolean isShowing() {
        return contentView != null && contentView.getVisibility() == VISIBLE;
    }

    public void setAnimation(@RawRes int resId) {
        // setAnimation, setMessage and setIcon are ignored until show() has built the views, so a
        // caller must show first and configure after.
        if (lottieView == null) {
            return;
        }

        lottieView.setAnimation(resId);
        // Playback is started only when the view is idle, so this call does not restart an
        // animation that is already running.
        if (!lottieView.isAnimating()) {
            // 执行动画
            lottieView.playAnimation();
        }
    }

    /**
     * 设置文本提示
     */
    public void setMessageRes(@StringRes int id) {
        setMessage(getResources().getString(id));
    }

    public void setMessage(CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setText(text == null ? "" : text);
    }

    /**
     * 设置图标
     */
    public void setIconRes(@DrawableRes int id) {
        setIcon(ContextCompat.getDrawable(getContext(), id));
    }

    public void setIcon(Drawable drawable) {
        if (lottieView == null) {
            return;
        }

        if (lottieView.isAnimating()) {
            // 取消执行动画
            lottieView.cancelAnimation();
        }
        lottieView.setImageDrawable(drawable);
    }

    /**
     * 设置重试监听器
     */
    public void setListener(OnRetryListener listener) {
        this.listener = listener;
        // When the overlay is hidden, the button's visibility is settled on the next show().
        if (isShowing()) {
            // 如果当前已经显示，就动态切换
            retryView.setVisibility(this.listener == null ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * 重试监听
     */
    public interface OnRetryListener {
        /**
         * 当按下重试按钮的时候回调
         */
        void onRetry(StatusLayout layout);
    }

    /**
     * 显示状态布局
     */
    public void show() {
        // The first show() builds the views, and later calls reuse them. The early return while
        // visible means retry visibility is recalculated only when moving from hidden to shown.
        if (contentView == null) {
            initView();
        }
        if (isShowing()) {
            return;
        }

        // 如果没有设置重试监听器就隐藏掉这个 View
        retryView.setVisibility(listener == null ? INVISIBLE : VISIBLE);
        contentView.setVisibility(VISIBLE);
    }

    /**
     * Field initializers finish during construction, before any show() can call initView, so this
     * listener is non-null when initView attaches it.
     */
    private final OnClickListener retryClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // 就要触发重新加载操作
            if (listener == null) {
                return;
            }
            listener.onRetry(StatusLayout.this);
        }
    };
}
