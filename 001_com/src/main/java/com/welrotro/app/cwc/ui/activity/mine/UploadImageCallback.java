package com.welrotro.app.cwc.ui.activity.mine;

import com.welrotro.app.cwc.model.UploadFileData;
import com.hjq.toast.k_2;

import q3.a_2;
import q3.e_2;

/**
 * desc   : 上传图片回调
 */
class UploadImageCallback extends a_2<UploadFileData> {
    public final ImageCompressCallback compressCallback;

    public UploadImageCallback(ImageCompressCallback compressCallback, e_2 callback) {
        super(callback);
        this.compressCallback=compressCallback;
    }

    /**
     * A failed upload only shows a toast and keeps the previous photoUrl. A success overwrites it
     * with the new link.
     */
    @Override
    public void O(UploadFileData data) {
        if (!data.isSuccess()){
            k_2.u("上传失败，请重试");
        }else {
            FeedbackActivity.setPhotoUrl(compressCallback.owner.activity,data.getLink());
        }

    }
}
