/*
 * A Builder gathers a content view, gravity and animation style, and create() turns them into a
 * focusable popup that outside touches dismiss; showAsDropDown builds the window on first use and
 * reuses it after, so later content, size or animation settings do not reach it.
 */
package com.hjq.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for the template's BasePopupWindow (the AndroidProject base module, never published): a PopupWindow
 * built by a Builder with a content view, gravity and animation style, shown below an anchor view.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context context;
        private BasePopupWindow popupWindow;
        private View contentView;
        private int gravity = Gravity.NO_GRAVITY;
        private int animStyle;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public android.content.res.Resources getResources() {
            return context.getResources();
        }

        public String getString(int id) {
            return context.getString(id);
        }

        public B setContentView(View view) {
            contentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                width = params.width;
                height = params.height;
            }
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

        public BasePopupWindow create() {
            popupWindow = new BasePopupWindow(context);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            if (animStyle != 0) {
                popupWindow.setAnimationStyle(animStyle);
            }
            return popupWindow;
        }

        public BasePopupWindow getPopupWindow() {
            return popupWindow;
        }

        public boolean isShowing() {
            return popupWindow != null && popupWindow.isShowing();
        }

        /** 显示在 anchor 下方 */
        public void showAsDropDown(View anchor) {
            if (popupWindow == null) {
                create();
            }
            popupWindow.showAsDropDown(anchor, 0, 0, gravity);
        }

        public void dismiss() {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }
}
