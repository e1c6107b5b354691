package com.hjq.base.action;

/**
 * Stand-in for the template's AnimAction (never published): the window animation styles of the
 * dialogs, here the framework's own.
 */
public interface AnimAction {

    /** 缩放动画 */
    int ANIM_SCALE = android.R.style.Animation_Dialog;

    /** 底部弹出动画 */
    int ANIM_BOTTOM = android.R.style.Animation_InputMethod;
}
