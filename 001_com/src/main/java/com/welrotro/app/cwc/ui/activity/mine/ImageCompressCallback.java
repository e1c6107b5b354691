package com.welrotro.app.cwc.ui.activity.mine;

import com.welrotro.app.cwc.http.api.UpdateImageApi;

import java.io.File;

import k3.b_2;
import top.zibin.luban.g_2;

/**
 * desc   : 图片压缩回调
 */
class ImageCompressCallback implements g_2 {
    public final FeedbackPermissionCallback owner;
    public ImageCompressCallback(FeedbackPermissionCallback owner) {
        this.owner=owner;
    }
    @Override
    public void onStart() {

    }

    /**
     * Each compressed file is uploaded straight away. The result goes to UploadImageCallback,
     * which writes photoUrl on the same activity.
     */
    @Override
    public void a(File file) {
        b_2.j(owner.activity)
                .d(new UpdateImageApi().setFile(file))
                .s(new UploadImageCallback(this,owner.activity));
    }

    @Override
    public void onError(Throwable e) {

    }
}
