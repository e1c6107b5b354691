/*
 * Forwards the images picked in ImageSelectActivity to
 * FlexibleEmploymentActivity.FrontImagePermission.invokeUpload, along with the front-image
 * permission object that was fixed at construction.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import com.welrotro.app.cwc.ui.activity.ImageSelectActivity;

import java.util.List;

public final class FlexibleEmploymentFrontImageListener implements ImageSelectActivity.OnPhotoSelectListener {
    public final FlexibleEmploymentActivity.FrontImagePermission owner;

    public FlexibleEmploymentFrontImageListener(FlexibleEmploymentActivity.FrontImagePermission owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(List list) {
        // Passes the whole selection list on unchanged, with the owner as first argument.
        FlexibleEmploymentActivity.FrontImagePermission.invokeUpload(this.owner, list);
    }
}
