package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for LoadSir (not served): one state view (empty, error, ...) that a LoadService can
 * show in place of its target; the subclass names the layout.
 */
public abstract class Callback {

    private View rootView;

    /** 状态布局 id */
    protected abstract int onCreateView();

    /** 第一次取用时加载布局，之后一直用这一个 View */
    public View obtainRootView(Context context) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null, false);
        }
        return rootView;
    }
}
