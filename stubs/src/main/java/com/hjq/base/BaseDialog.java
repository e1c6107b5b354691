package com.hjq.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the template's base dialog module (never published): a dialog built by a Builder
 * from a layout, with its gravity, animation and click helpers.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /** 对话框构建器 */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context context;
        private BaseDialog dialog;
        private View contentView;
        private int gravity = Gravity.CENTER;
        private int animStyle;
        private boolean cancelable = true;
        private int yOffset;
        private final List<OnDismissListener> dismissListeners = new ArrayList<>();
        private final List<OnShowListener> showListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public android.content.res.Resources getResources() {
            return context.getResources();
        }

        public android.graphics.drawable.Drawable getDrawable(int id) {
            return androidx.core.content.ContextCompat.getDrawable(context, id);
        }

        public <S> S getSystemService(Class<S> serviceClass) {
            return androidx.core.content.ContextCompat.getSystemService(context, serviceClass);
        }

        /** 构建时传入的 Activity */
        public android.app.Activity getActivity() {
            // A context that is not an Activity throws ClassCastException in this stub, unlike the
            // library, which unwraps ContextWrapper base contexts until it finds an Activity and
            // returns null when there is none.
            return (android.app.Activity) context;
        }

        public String getString(int id) {
            return context.getString(id);
        }

        /** 在内容布局的下一次绘制后执行 */
        public void post(Runnable runnable) {
            contentView.post(runnable);
        }

        public B setContentView(int id) {
            contentView = LayoutInflater.from(context).inflate(id, new android.widget.FrameLayout(context), false);
            return (B) this;
        }

        public View getContentView() {
            return contentView;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        /** 窗口在竖直方向上的偏移 */
        public B setYOffset(int offset) {
            yOffset = offset;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public B setOnClickListener(int... ids) {
            for (int id : ids) {
                findViewById(id).setOnClickListener(this);
            }
            return (B) this;
        }

        public B setOnClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
            return (B) this;
        }

        /** 延迟执行，在主线程 */
        public boolean postDelayed(Runnable runnable, long delayMillis) {
            return new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(runnable, delayMillis);
        }

        public B addOnDismissListener(OnDismissListener listener) {
            dismissListeners.add(listener);
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            showListeners.add(listener);
            return (B) this;
        }

        /** 弹出软键盘 */
        public void showKeyboard(View view) {
            android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(view, 0);
            }
        }

        public <V extends View> V findViewById(int id) {
            return contentView.findViewById(id);
        }

        public BaseDialog create() {
            dialog = new BaseDialog(context);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            // The one cancelable flag also sets cancel-on-touch-outside here, while the library's
            // Builder keeps a separate setCanceledOnTouchOutside.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setOnDismissListener(d -> {
                for (OnDismissListener listener : dismissListeners) {
                    listener.onDismiss(dialog);
                }
            });
            dialog.setOnShowListener(d -> {
                for (OnShowListener listener : showListeners) {
                    listener.onShow(dialog);
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = gravity;
                params.y = yOffset;
                if (animStyle != 0) {
                    params.windowAnimations = animStyle;
                }
                window.setAttributes(params);
            }
            return dialog;
        }

        public BaseDialog show() {
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onClick(View view) {
        }
    }

    /** 对话框显示的监听 */
    public interface OnShowListener {

        void onShow(BaseDialog dialog);
    }

    /** 对话框消失的监听 */
    public interface OnDismissListener {

        void onDismiss(BaseDialog dialog);
    }
}
