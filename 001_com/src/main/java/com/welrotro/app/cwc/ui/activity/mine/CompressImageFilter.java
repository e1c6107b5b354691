/*
 * Tells the Luban compressor which image paths to compress. Empty paths and paths ending in .gif,
 * in any letter case, are rejected and left uncompressed.
 */
package com.welrotro.app.cwc.ui.activity.mine;

import android.text.TextUtils;

import top.zibin.luban.CompressionPredicate;

class CompressImageFilter implements CompressionPredicate {
    public final FeedbackPermissionCallback owner;
    public CompressImageFilter(FeedbackPermissionCallback owner) {
        this.owner=owner;
    }

    @Override
    public boolean apply(String path) {
        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
    }
}
