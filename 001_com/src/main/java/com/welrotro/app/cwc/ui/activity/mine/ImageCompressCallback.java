/*
 * Receives the Luban compression result and uploads the compressed file for the feedback screen,
 * handing the response to UploadImageCallback. Start and error events are ignored, so a failed
 * compression uploads nothing.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import com.welrotro.app.cwc.http.api.UpdateImageApi;

import java.io.File;

import com.hjq.http.EasyHttp;
import top.zibin.luban.OnCompressListener;

/**
 * desc   : 图片压缩回调
 */
class ImageCompressCallback implements OnCompressListener {
    public final FeedbackPermissionCallback owner;
    public ImageCompressCallback(FeedbackPermissionCallback owner) {
        this.owner=owner;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        EasyHttp.post(owner.activity)
                .api(new UpdateImageApi().setFile(file))
                .request(new UploadImageCallback(this,owner.activity));
    }

    @Override
    public void onError(Throwable e) {

    }
}
