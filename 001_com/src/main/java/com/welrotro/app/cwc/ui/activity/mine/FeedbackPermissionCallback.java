/*
 * Handles the storage permission result for the feedback screen and starts the photo steps that
 * follow. When all permissions are granted, it opens the image picker with the adapter's current
 * images. The selected list is shown in the adapter, and its first entry is compressed by Luban.
 * CompressImageFilter chooses which paths to compress, and ImageCompressCallback receives the
 * result.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import com.welrotro.app.cwc.other.PermissionCallback;
import com.welrotro.app.cwc.ui.activity.ImageSelectActivity;

import java.util.ArrayList;
import java.util.List;

class FeedbackPermissionCallback extends PermissionCallback {
    public final FeedbackActivity activity;

    public FeedbackPermissionCallback(FeedbackActivity activity) {
        this.activity=activity;
    }

    @Override public void onDenied(List<String> permissions,
    boolean quick){
        super.onDenied(permissions, quick);
    }

    /**
     * When only some permissions are granted, nothing happens.
     */
    @Override
    public void onGranted(List<String> list, boolean isAll) {
        if (isAll) {
            ImageSelectActivity.start(activity,1, (ArrayList<String>) FeedbackActivity.getAdapter(activity).getImageList(), new ImageSelectActivity.OnPhotoSelectListener() {
                @Override
                public void onSelected(List<String> data) {
                    startCompress(FeedbackPermissionCallback.this, data);
                }

            });
        }
    }



    static void startCompress(FeedbackPermissionCallback owner,List data){
        owner.compressImages(data);
    }
    /**
     * data must hold at least one path, since get(0) is read. Only that first image is compressed,
     * and Luban leaves files under 100 KB uncompressed.
     */
    private void compressImages(List<String> data) {
        FeedbackActivity.getAdapter(activity).setImages(data);
        // 开始压缩图片，压缩成功后再进行上传
        top.zibin.luban.Luban.with(activity)
                .load(data.get(0))
                .ignoreBy(100)
                .filter(new CompressImageFilter(this))
                .setCompressListener(new ImageCompressCallback(this))
                .launch();
    }
}
