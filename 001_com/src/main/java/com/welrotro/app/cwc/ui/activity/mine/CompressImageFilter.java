package com.welrotro.app.cwc.ui.activity.mine;

import android.text.TextUtils;

import top.zibin.luban.c_2;

class CompressImageFilter implements c_2 {
    public final FeedbackPermissionCallback owner;
    public CompressImageFilter(FeedbackPermissionCallback owner) {
        this.owner=owner;
    }

    /**
     * Returns false for empty paths and for GIFs, matched case-insensitively, so "A.GIF" is
     * excluded too.
     */
    @Override
    public boolean a(String path) {
        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
    }
}
