/*
 * Shared base for business pages, built on the library's base activity. After the layout is set,
 * it routes title bar clicks to this page and applies immersive status bar settings built from
 * overridable hooks. One non-cancelable progress dialog stays visible while a count of pending
 * requests is above zero. As an OnHttpListener, the page raises that count when a request starts
 * and lowers it when the request ends. It also toasts the message of an HttpData result and the
 * message of any failure.
 */
package com.welrotro.app.cwc.app;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.http.model.HttpData;

import action.TitleBarAction;
import action.ToastAction;
import okhttp3.Call;

/**
 *    desc   : 业务 Activity 基类：标题栏、沉浸式状态栏、吐司、加载对话框和网络请求回调
 */
public abstract class BaseActivity extends com.hjq.base.BaseActivity
        implements TitleBarAction, ToastAction, OnHttpListener<Object> {

    /** 标题栏对象 */
    private TitleBar titleBar;
    /** 状态栏沉浸 */
    protected ImmersionBar immersionBar;
    /** 加载对话框 */
    private ProgressDialog loadingDialog;
    /** 正在进行的请求数 */
    private int loadingCount;

    /**
     * Runs after the base class has set the content view, so the title bar can be found in it. The
     * status bar config is only created and applied when isStatusBarEnabled returns true.
     */
    @Override
    protected void initLayout() {
        super.initLayout();
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    /** 是否使用沉浸式状态栏 */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /** 状态栏字体深色模式 */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /** 是否适配系统窗口 */
    public boolean isFitsSystemWindows() {
        return false;
    }

    /** 状态栏颜色 */
    public int getStatusBarColor() {
        return R.color.white;
    }

    /** 获取状态栏沉浸的配置对象 */
    @NonNull
    public ImmersionBar getStatusBarConfig() {
        // Built lazily on first use and then reused, so createStatusBarConfig runs once per
        // activity instance.
        if (immersionBar == null) {
            immersionBar = createStatusBarConfig();
        }
        return immersionBar;
    }

    /** 初始化沉浸式状态栏 */
    @NonNull
    public ImmersionBar createStatusBarConfig() {
        // Font darkness comes from the isStatusBarDarkFont hook, so a page that needs light status
        // bar text overrides that hook rather than this method.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }

    /** 获取标题栏，布局中没有时为 null */
    @Override
    public TitleBar getTitleBar() {
        // The search covers the whole content view. It is repeated on every call while no title
        // bar has been found, so a page without one pays for the search each time.
        if (titleBar == null) {
            titleBar = obtainTitleBar((ViewGroup) findViewById(android.R.id.content));
        }
        return titleBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates both the window title and the title bar text, so pages only need to call
        // setTitle once.
        super.setTitle(title);
        TitleBarAction.super.setTitle(title);
    }

    @Override
    public void setTitle(int id) {
        setTitle(getString(id));
    }

    /** 标题左边的图标 */
    public void setTitleIcon(Drawable drawable) {
        if (getTitleBar() != null) {
            getTitleBar().setTitleIcon(drawable);
        }
    }

    /** 标题栏左边的图标被点击 */
    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    /** 显示加载对话框 */
    public void showLoading() {
        // The count goes up even when the page is finishing, so the matching hideLoading call
        // keeps it balanced. Example: two overlapping requests raise it to 2, and the dialog only
        // closes when the second one ends and the count drops back to 0.
        loadingCount++;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.common_loading));
            // Not cancelable, so a back press cannot hide the dialog while requests are still
            // running.
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** 隐藏加载对话框 */
    public void hideLoading() {
        // Keeps the count from going below zero when hideLoading is called more often than
        // showLoading.
        if (loadingCount > 0) {
            loadingCount--;
        }
        if (loadingCount == 0 && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 加载对话框是否正在显示 */
    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /** 显示等待对话框（页面自己控制显示和隐藏时用） */
    public void showWaitDialog() {
        showLoading();
    }

    /** 隐藏等待对话框 */
    public void hideWaitDialog() {
        hideLoading();
    }

    /** {@link OnHttpListener} */

    @Override
    public void onStart(Call call) {
        // Paired with onEnd below. Every started request therefore adds one to the loading count
        // and removes it again when the request ends.
        showLoading();
    }

    @Override
    public void onSucceed(Object result) {
        // Only HttpData results carry a message, so other result types produce no toast. Pages
        // that want different success handling override this method.
        if (result instanceof HttpData) {
            toast(((HttpData<?>) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        // The text comes from RequestHandler, which turns server errors, parse errors and network
        // errors into readable messages.
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window is destroyed, and the reference is dropped so this activity
        // no longer holds the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroy();
    }
}
