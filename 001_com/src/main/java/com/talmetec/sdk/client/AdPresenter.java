/*
 * Shows a ready ad in one of three ways, on its own, inside a given container or on a given
 * Activity, each reporting success as a boolean. It also exposes readiness, extras and an optional
 * confirm dialog, and EMPTY stands in when no ad is available.
 */
package com.talmetec.sdk.client;

import android.app.Activity;
import android.view.ViewGroup;

import ad.ExtrasBuilder;

/**
 *
 * 广告展示的提供者，用于向上层提供可用的广告视图
 */
public interface AdPresenter {

    /**
     * 广告展示
     */
    boolean show();

    /**
     * 在指定容器中展示广告
     */
    boolean show(ViewGroup viewGroup);

    /**
     * 在指定Activity中展示广告
     */
    boolean show(Activity activity);

    /**
     * 广告是否处于可展示的状态
     */
    boolean isReady();

    /**
     * 获取AdPresenter的扩展信息，用于提供附加信息
     */
    AdExtras getExtras();

    /**
     * 设置广告确认对话框
     */
    void setConfirmDialog(AdConfirmDialog confirmDialog);

    /**
     * No-op presenter. Every show variant returns false, and isReady returns false.
     */
    AdPresenter EMPTY = new AdPresenter() {

        @Override
        public boolean show() {
            return false;
        }

        @Override
        public boolean show(ViewGroup viewGroup) {
            return false;
        }

        @Override
        public boolean show(Activity activity) {
            return false;
        }

        @Override
        public boolean isReady() {
            return false;
        }

        // Returns what ExtrasBuilder.create() gives on each call, not AdExtras.NO_OP.
        @Override
        public AdExtras getExtras() {
            return ExtrasBuilder.create();
        }

        // Ignores the dialog, since this presenter never shows anything.
        @Override
        public void setConfirmDialog(AdConfirmDialog confirmDialog) {

        }
    };
}
