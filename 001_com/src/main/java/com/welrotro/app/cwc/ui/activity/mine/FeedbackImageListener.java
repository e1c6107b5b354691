package com.welrotro.app.cwc.ui.activity.mine;

import com.welrotro.app.cwc.ui.activity.ImageSelectActivity;

import java.util.List;

/**
 * Passes the selected images to FeedbackActivity.ImagePermissionCallback's static handler,
 * together with the owner fixed at construction.
 */
public final class FeedbackImageListener implements ImageSelectActivity.OnImageSelectListener {
    public final FeedbackActivity.ImagePermissionCallback owner;

    public FeedbackImageListener(FeedbackActivity.ImagePermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onImagesSelected(List list) {
        FeedbackActivity.ImagePermissionCallback.handleSelectedImages(this.owner, list);
    }
}
