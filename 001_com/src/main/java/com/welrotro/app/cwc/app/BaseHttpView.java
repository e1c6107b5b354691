package com.welrotro.app.cwc.app;

import com.welrotro.app.cwc.http.model.HttpData;
import com.hjq.base.d_2;

import okhttp3.Call;

import p1.f_2;

import q3.e_2;

/** HTTP请求页面封装 */
public abstract class BaseHttpView<A extends BaseActivity> extends d_2<A>
        implements f_2, e_2<Object> {

    /** 显示加载对话框 */
    @Override
    public void J0(Call call) {
        // Routed through showLoading() so a subclass can change the loading display for every
        // request.
        showLoading();
    }

    /** 隐藏加载对话框 */
    @Override
    public void t(Call call) {
        hideLoading();
    }

    @Override
    public void O(Object data) {
        // Only HttpData results carry a message to show; any other success payload is ignored
        // here.
        if (!(data instanceof HttpData)) {
            return;
        }
        // 是返回封装类则吐司其提示语
        j0(((HttpData) data).getMessage());
    }

    @Override
    public void G0(Object result, boolean cache) {
        q3.d_2.c(this, result, cache);
    }

    /** 显示加载对话框，此方法可以被子类重写 */
    public void showLoading() {
        // x0() may return null, so each loading helper returns quietly, or false, instead of using
        // a missing activity.
        BaseActivity activity = (BaseActivity) x0();
        if (activity == null) {
            return;
        }
        activity.showLoading();
    }

    /** 隐藏加载对话框，此方法可以被子类重写 */
    public void hideLoading() {
        BaseActivity activity = (BaseActivity) x0();
        if (activity == null) {
            return;
        }
        activity.hideLoading();
    }

    /** 判断对话框是否正在显示，此方法可以被子类重写 */
    public boolean isLoading() {
        BaseActivity activity = (BaseActivity) x0();
        if (activity == null) {
            return false;
        }
        return activity.isLoading();
    }

    /** 显示吐司 */
    @Override
    public void j0(CharSequence charSequence) {
        p1.e_2.b(this, charSequence);
    }

    /** 吐司失败信息 */
    @Override
    public void B0(Exception e) {
        // The exception message is shown as-is, and Throwable.getMessage() may return null.
        j0(e.getMessage());
    }

    /** 显示吐司 */

    @Override
    public void q(Object object) {
        p1.e_2.c(this, object);
    }

    /** 显示吐司 */

    @Override
    public void g(int id) {
        p1.e_2.a(this, id);
    }
}
