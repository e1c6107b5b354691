/*
 * Static helpers that load a URL into an ImageView through Glide, tied to the given context's
 * lifecycle.
 */
package com.welrotro.app.cwc.http.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 *    desc   : 图片加载（Glide）
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /** radius 为圆角半径，单位像素 */
    public static void loadRoundImage(Context context, String url, ImageView view, int radius) {
        // Center-crop runs first, so the rounded corners are cut from the cropped bitmap that
        // fills the view.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(view);
    }
}
