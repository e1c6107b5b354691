/*
 * Adds a title bar and an optional immersive status bar to the HTTP base fragment. The title bar
 * is found in the fragment's root view and cached, and onViewCreated registers this fragment as
 * its click listener. The ImmersionBar is built lazily on first use. It is initialised in
 * onViewCreated and again in onResume, but only when isImmersionEnabled() returns true. That
 * method returns false here, so a subclass must override it to get any status-bar handling.
 */
package com.welrotro.app.cwc.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrotro.app.cwc.R;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

import action.TitleBarAction;

/** 支持标题栏的View封装 */
public abstract class BaseTitleBarView<A extends BaseActivity> extends BaseHttpView<A> implements TitleBarAction {
    /**
     * This cache is filled by getTitleBar(), and it may be null when the layout has no title bar.
     */
    private TitleBar titleBar;

    /**
     * Created once by getImmersionBar(), then reused by every later init call.
     */
    private ImmersionBar immersionBar;

    @Nullable
    @Override
    public TitleBar getTitleBar() {
        // The cached bar is trusted only after isLoaded() is true. Before that, each call searches
        // the current root view again, so a lookup made before the view exists is not kept.
        if (titleBar == null || !isLoaded()) {
            titleBar = obtainTitleBar((ViewGroup) getView());
        }
        return titleBar;
    }

    /** 是否使用沉浸式状态栏 */
    public boolean isImmersionEnabled() {
        // Default off; override it to return true to enable the immersion setup in onViewCreated
        // and onResume.
        return false;
    }

    /** 是否适配系统窗口，由所在Activity决定 */
    public boolean isFitsSystemWindows() {
        // Must only be called while the fragment is attached, because the activity is dereferenced
        // with no null check.
        return ((BaseActivity) getAttachActivity()).isFitsSystemWindows();
    }

    @NonNull
    /** 创建沉浸式状态栏 */
    public ImmersionBar createImmersionBar() {
        // The fragment-scoped bar takes its window fitting from the host activity, a white
        // navigation bar, and automatic dark status-bar icons with 0.2f passed as the library's
        // threshold argument.
        return ImmersionBar.with(this)
                .fitsSystemWindows(isFitsSystemWindows())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }

    @NonNull
    public ImmersionBar getImmersionBar() {
        // Lazy creation means a subclass's createImmersionBar override is used only on the first
        // call.
        if (immersionBar == null) {
            immersionBar = createImmersionBar();
        }
        return immersionBar;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering this fragment sends title bar clicks to onLeftClick, onTitleClick and
        // onRightClick below.
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        // init must run before setTitleBar so that the title bar is adjusted against a bar that is
        // already configured.
        if (isImmersionEnabled()) {
            getImmersionBar().init();
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same cached bar is initialised again on each resume, so its settings are applied
        // again whenever the fragment becomes visible.
        if (isImmersionEnabled()) {
            getImmersionBar().init();
        }
    }

    @Override
    public TitleBar obtainTitleBar(ViewGroup parent) {
        // Title bar lookup, click handlers and the getters and setters below all pass this view to
        // TitleBarAction.
        return TitleBarAction.super.obtainTitleBar(parent);
    }

    /**
     * Click handling falls through to TitleBarAction's default unless a subclass overrides it.
     */
    @Override
    public void onLeftClick(View v) {
        TitleBarAction.super.onLeftClick(v);
    }

    @Override
    public void onTitleClick(View v) {
        TitleBarAction.super.onTitleClick(v);
    }

    @Override
    public void onRightClick(View v) {
        TitleBarAction.super.onRightClick(v);
    }

    /** View get/set start */

    @Override
    public void setTitle(int id) {
        TitleBarAction.super.setTitle(id);
    }

    @Override
    public void setTitle(CharSequence title) {
        TitleBarAction.super.setTitle(title);
    }

    @Override
    public CharSequence getLeftTitle() {
        return TitleBarAction.super.getLeftTitle();
    }

    @Override
    public void setLeftTitle(CharSequence charSequence) {
        TitleBarAction.super.setLeftTitle(charSequence);
    }

    @Override
    public void setLeftTitle(int id) {
        TitleBarAction.super.setLeftTitle(id);
    }

    @Override
    public CharSequence getRightTitle() {
        return TitleBarAction.super.getRightTitle();
    }

    @Override
    public void setRightTitle(CharSequence charSequence) {
        TitleBarAction.super.setRightTitle(charSequence);
    }

    @Override
    public void setRightTitle(int id) {
        TitleBarAction.super.setRightTitle(id);
    }

    @Override
    public Drawable getLeftIcon() {
        return TitleBarAction.super.getLeftIcon();
    }

    @Override
    public void setLeftIcon(Drawable drawable) {
        TitleBarAction.super.setLeftIcon(drawable);
    }

    @Override
    public void setLeftIcon(int id) {
        TitleBarAction.super.setLeftIcon(id);
    }

    @Override
    public Drawable getRightIcon() {
        return TitleBarAction.super.getRightIcon();
    }

    @Override
    public void setRightIcon(Drawable drawable) {
        TitleBarAction.super.setRightIcon(drawable);
    }

    @Override
    public void setRightIcon(int id) {
        TitleBarAction.super.setRightIcon(id);
    }

    /** View get/set end */
}
