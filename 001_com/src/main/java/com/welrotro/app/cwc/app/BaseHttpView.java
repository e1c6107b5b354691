/*
 * Base fragment that links HTTP request callbacks to the host activity's loading dialog and to
 * toasts. When a request starts, onStart shows the loading dialog, and onEnd hides it, both
 * through the attached BaseActivity, so the dialog state lives in the activity rather than in this
 * fragment. A successful result that is an HttpData has its message toasted, and a failure toasts
 * the exception's message.
 */
package com.welrotro.app.cwc.app;

import com.welrotro.app.cwc.http.model.HttpData;
import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

import action.ToastAction;


/** HTTP请求页面封装 */
public abstract class BaseHttpView<A extends BaseActivity> extends BaseFragment<A>
        implements ToastAction, OnHttpListener<Object> {

    /** 显示加载对话框 */
    @Override
    public void onStart(Call call) {
        showLoading();
    }

    /** 隐藏加载对话框 */
    @Override
    public void onEnd(Call call) {
        hideLoading();
    }

    @Override
    public void onSucceed(Object data) {
        // Any result that is not the HttpData wrapper is ignored here, so subclasses that need the
        // payload must override this method.
        if (!(data instanceof HttpData)) {
            return;
        }
        // 是返回封装类则吐司其提示语
        toast(((HttpData) data).getMessage());
    }

    @Override
    public void onSucceed(Object result, boolean cache) {
        // The cached-result variant does no work of its own and falls through to the interface's
        // default.
        OnHttpListener.super.onSucceed(result, cache);
    }

    /** 显示加载对话框，此方法可以被子类重写 */
    public void showLoading() {
        // The cast matches the type bound on A. When getAttachActivity() returns null, the call
        // does nothing, so a callback that arrives after the fragment has left its activity has no
        // effect.
        BaseActivity activity = (BaseActivity) getAttachActivity();
        if (activity == null) {
            return;
        }
        activity.showLoading();
    }

    /** 隐藏加载对话框，此方法可以被子类重写 */
    public void hideLoading() {
        BaseActivity activity = (BaseActivity) getAttachActivity();
        if (activity == null) {
            return;
        }
        activity.hideLoading();
    }

    /** 判断对话框是否正在显示，此方法可以被子类重写 */
    public boolean isLoading() {
        BaseActivity activity = (BaseActivity) getAttachActivity();
        if (activity == null) {
            return false;
        }
        return activity.isLoading();
    }

    /** 显示吐司 */
    @Override
    public void toast(CharSequence charSequence) {
        ToastAction.super.toast(charSequence);
    }

    /** 吐司失败信息 */
    @Override
    public void onFail(Exception e) {
        // Every failure is shown only as its exception message, with no other handling here.
        toast(e.getMessage());
    }

    /** 显示吐司 */

    @Override
    public void toast(Object object) {
        ToastAction.super.toast(object);
    }

    /** 显示吐司 */

    @Override
    public void toast(int id) {
        ToastAction.super.toast(id);
    }
}
