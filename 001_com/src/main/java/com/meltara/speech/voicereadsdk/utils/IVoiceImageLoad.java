/*
 * Contract the SDK uses for loading images. Implementations load from a URL or a drawable resource
 * id into an ImageView, as a GIF, blurred by a radius, or as a view background.
 */
package com.meltara.speech.voicereadsdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * SDK 的图片加载接口。
 */
public interface IVoiceImageLoad {

    /**
     * This overload has no target view; what happens to the loaded image is up to the
     * implementation.
     */
    void loadImage(Context context, String url);

    void loadImage(Context context, String url, ImageView destImage);

    void loadImage(Context context, String url, ImageView destImage, int placeholderResId);

    void loadGifImage(Context context, String url, ImageView destImage);

    void loadGifImage(Context context, int resId, ImageView destImage);

    void loadImage(Context context, int resId, ImageView destImage);

    void loadBlurImage(Context context, int resId, float radius, ImageView destImage);

    void loadBlurImage(Context context, String url, float radius, ImageView destImage);

    void loadBackgroundImage(Context context, int resId, View view);
}
