package com.talmetec.sdk.client;

import android.app.Activity;

import com.talmetec.sdk.client.data.AdDataItem;

/**
 * 广告操作确认对话框
 */
public interface AdConfirmDialog{

    /**
     * 展示对话框
     * @param activity 承载对话框的Activity
     * @param width 对话框的宽度
     * @param dialogListener 对话框事件监听器
     */
    void show(Activity activity, int width, DialogListener dialogListener);

    /**
     * 对话框产生的事件回调接口
     */
    interface DialogListener {

        /**
         * 当用户点击确认时回调的方法
         */
        void onConfirm();

        /**
         * 当用户点击取消时的回调方法
         */
        void onCancel();

        /**
         * 传递用于处理广告展示的 DialogHandler
         */
        void onAction(DialogHandler dialogHandler);

    }

    /**
     * 对话框框架内部实现的DialogHandler
     * 用于广告数据的回调、广告异常的回调以及广告展示
     */
    interface DialogHandler {

        /**
         * 广告数据的回调
         * @param ad 广告数据对象
         * @param adExtras 广告的扩展数据
         */
        void onResult(AdDataItem ad, AdExtras adExtras);

        /**
         * 广告逻辑中的异常回调
         */
        void onError(AdError adError);

        /**
         * 广告展示
         */
        void onShow();
    }

}
