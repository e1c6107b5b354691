package com.welrotro.app.cwc.ui.activity.mine;

import com.welrotro.app.cwc.ui.activity.ImageSelectActivity;

import java.io.File;
import java.util.List;

/**
 * Passes the first selected image to SettingActivity.cropAvatar,
 * together with the owner fixed at construction.
 */
public final class SettingImageListener implements ImageSelectActivity.OnPhotoSelectListener {
    public final SettingActivity owner;

    public SettingImageListener(SettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(List list) {
        this.owner.cropAvatar(new File((String) list.get(0)));
    }
}
