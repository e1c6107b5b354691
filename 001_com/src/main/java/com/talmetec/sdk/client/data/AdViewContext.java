package com.talmetec.sdk.client.data;

import android.view.View;

/**
 * 渲染广告时调用方提供的视图
 */
public class AdViewContext {

    private final View view;

    public AdViewContext(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
