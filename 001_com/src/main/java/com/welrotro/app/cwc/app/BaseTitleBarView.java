package com.welrotro.app.cwc.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrotro.app.cwc.R;
import com.gyf.immersionbar.i_2;
import com.hjq.bar.TitleBar;

import p1.c_2;
import p1.d_2;

/** 支持标题栏的View封装 */
public abstract class BaseTitleBarView<A extends BaseActivity> extends BaseHttpView<A> implements d_2 {
    /**
     * Cached title bar, looked up again by Y() whenever K0() is false.
     */
    private TitleBar titleBar;

    /**
     * Created lazily by getImmersionBar() and reused afterwards.
     */
    private i_2 immersionBar;

    @Nullable
    @Override
    public TitleBar Y() {
        // Looks the title bar up again from the root view when none is cached or K0() is false;
        // the result may still be null.
        if (titleBar == null || !K0()) {
            titleBar = c0((ViewGroup) getView());
        }
        return titleBar;
    }

    /** 是否使用沉浸式状态栏 */
    public boolean isImmersionEnabled() {
        // Off by default, so onViewCreated and onResume skip the immersion bar unless a subclass
        // returns true.
        return false;
    }

    /** 是否适配系统窗口，由所在Activity决定 */
    public boolean isFitsSystemWindows() {
        // Follows the hosting activity's setting so this view and its activity agree.
        return ((BaseActivity) x0()).isFitsSystemWindows();
    }

    @NonNull
    /** 创建沉浸式状态栏 */
    public i_2 createImmersionBar() {
        // The fits-system-windows flag comes from isFitsSystemWindows() and the background from
        // R.color.white.
        return i_2.e3(this)
                .C2(isFitsSystemWindows())
                .g1(R.color.white)
                .m(true, 0.2f);
    }

    @NonNull
    public i_2 getImmersionBar() {
        if (immersionBar == null) {
            immersionBar = createImmersionBar();
        }
        return immersionBar;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Y() is nullable, so it is checked before each use.
        if (Y() != null) {
            Y().N(this);
        }
        if (isImmersionEnabled()) {
            getImmersionBar().P0();
            if (Y() != null) {
                i_2.e2(this, Y());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isImmersionEnabled()) {
            // Applied again on every resume, not only when the view is created.
            getImmersionBar().P0();
        }
    }

    @Override
    public TitleBar c0(ViewGroup parent) {
        // Title bar lookup, click handlers and the getters and setters below all pass this view to
        // c_2.
        return c_2.e(this, parent);
    }

    @Override
    public void onLeftClick(View v) {
        c_2.f(this, v);
    }

    @Override
    public void d(View v) {
        c_2.h(this, v);
    }

    @Override
    public void onRightClick(View v) {
        c_2.g(this, v);
    }

    /** View get/set start */

    @Override
    public void setTitle(int id) {
        c_2.q(this, id);
    }

    @Override
    public void setTitle(CharSequence title) {
        c_2.r(this, title);
    }

    @Override
    public CharSequence U() {
        return c_2.b(this);
    }

    @Override
    public void f(CharSequence charSequence) {
        c_2.l(this, charSequence);
    }

    @Override
    public void m0(int id) {
        c_2.k(this, id);
    }

    @Override
    public CharSequence W() {
        return c_2.d(this);
    }

    @Override
    public void a0(CharSequence charSequence) {
        c_2.p(this, charSequence);
    }

    @Override
    public void V(int id) {
        c_2.o(this, id);
    }

    @Override
    public Drawable T() {
        return c_2.a(this);
    }

    @Override
    public void o0(Drawable drawable) {
        c_2.j(this, drawable);
    }

    @Override
    public void w0(int id) {
        c_2.i(this, id);
    }

    @Override
    public Drawable l0() {
        return c_2.c(this);
    }

    @Override
    public void X(Drawable drawable) {
        c_2.n(this, drawable);
    }

    @Override
    public void A0(int id) {
        c_2.m(this, id);
    }

    /** View get/set end */
}
