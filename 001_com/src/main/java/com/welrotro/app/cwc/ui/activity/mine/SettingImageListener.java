package com.welrotro.app.cwc.ui.activity.mine;

import com.welrotro.app.cwc.ui.activity.ImageSelectActivity;

import java.util.List;

/**
 * Passes the selected images to SettingActivity.AvatarPermissionCallback's static handler,
 * together with the owner fixed at construction.
 */
public final class SettingImageListener implements ImageSelectActivity.OnImageSelectListener {
    public final SettingActivity.AvatarPermissionCallback owner;

    public SettingImageListener(SettingActivity.AvatarPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onImagesSelected(List list) {
        SettingActivity.AvatarPermissionCallback.handleSelectedImages(this.owner, list);
    }
}
