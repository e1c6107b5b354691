package com.welrotro.app.cwc.ui.activity.mine;

import com.welrotro.app.cwc.ui.activity.ImageSelectActivity;

import java.util.List;

/**
 * Passes the selected images to FeedbackPermissionCallback.startCompress,
 * together with the owner fixed at construction.
 */
public final class FeedbackImageListener implements ImageSelectActivity.OnPhotoSelectListener {
    public final FeedbackPermissionCallback owner;

    public FeedbackImageListener(FeedbackPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(List list) {
        FeedbackPermissionCallback.startCompress(this.owner, list);
    }
}
