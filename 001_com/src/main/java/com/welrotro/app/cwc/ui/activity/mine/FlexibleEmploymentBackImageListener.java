/*
 * Forwards the images picked in ImageSelectActivity to
 * FlexibleEmploymentActivity.BackImagePermission.invokeUpload, along with the back-image
 * permission object that was fixed at construction.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import com.welrotro.app.cwc.ui.activity.ImageSelectActivity;

import java.util.List;

public final class FlexibleEmploymentBackImageListener implements ImageSelectActivity.OnPhotoSelectListener {
    public final FlexibleEmploymentActivity.BackImagePermission owner;

    public FlexibleEmploymentBackImageListener(FlexibleEmploymentActivity.BackImagePermission owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(List list) {
        // Passes the whole selection list on unchanged.
        FlexibleEmploymentActivity.BackImagePermission.invokeUpload(this.owner, list);
    }
}
