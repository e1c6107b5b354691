/*
 * Handles the image upload response. On failure it toasts a retry hint; on success it stores the
 * returned link in the feedback activity, reached through the compression callback's owner, where
 * submitFeedback picks it up.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import com.welrotro.app.cwc.model.UploadFileData;
import com.hjq.toast.ToastUtils;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 * desc   : 上传图片回调
 */
class UploadImageCallback extends HttpCallback<UploadFileData> {
    public final ImageCompressCallback compressCallback;

    public UploadImageCallback(ImageCompressCallback compressCallback, OnHttpListener callback) {
        super(callback);
        this.compressCallback=compressCallback;
    }

    @Override
    public void onSucceed(UploadFileData data) {
        if (!data.isSuccess()){
            ToastUtils.show("上传失败，请重试");
        }else {
            FeedbackActivity.setPhotoUrl(compressCallback.owner.activity,data.getLink());
        }

    }
}
