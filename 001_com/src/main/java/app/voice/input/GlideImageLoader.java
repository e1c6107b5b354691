/*
 * Implements the SDK's IVoiceImageLoad interface with Glide, loading URLs, drawable resources,
 * GIFs and blurred images into views or backgrounds. Every method first calls isContextAlive,
 * which unwraps ContextWrapper layers to find an Activity and rejects one that is destroyed or
 * finishing. The loadImage and loadBlurImage variants that take a URL also skip an empty URL. One
 * shared instance is exposed through getInstance.
 */
package app.voice.input;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltara.speech.voicereadsdk.utils.IVoiceImageLoad;

public class GlideImageLoader implements IVoiceImageLoad {

    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    public static GlideImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Walks down the wrapper chain, so a ContextThemeWrapper around an Activity resolves to that
     * Activity. A context that never reaches an Activity, such as the application context, counts
     * as alive.
     */
    public final boolean isContextAlive(Context context) {
        if (context == null) return false;
        // 解包获取真实 Activity
        Context base = context;
        while (base != null) {
            if (base instanceof Activity) {
                Activity act = (Activity) base;
                return !act.isDestroyed() && !act.isFinishing();
            }
            if (base instanceof ContextWrapper) {
                base = ((ContextWrapper) base).getBaseContext();
            } else {
                break;
            }
        }
        // Reached both when the chain ends in a null base and when it ends in a context that is
        // not a wrapper.
        return true;
    }

    @Override
    public void loadImage(Context context, String url) {
        // This version only decodes the URL into a bitmap target that does nothing with it, so the
        // fetch itself is its only effect and nothing is shown.
        if (!isContextAlive(context)) return;
        
        if(!TextUtils.isEmpty(url)) {
            // applyDefaultRequestOptions changes the defaults of the RequestManager for this
            // context, so the ARGB_8888 format also applies to later requests made through that
            // manager.
            Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
 
                        }
                    });
        }
    }
    @Override
    public void loadImage(Context context, String url, ImageView destImage) {
        if (!isContextAlive(context)) return;

        if (!TextUtils.isEmpty(url)) {
            // fitCenter scales the image to fit inside the view and keeps its aspect ratio.
            // dontAnimate drops the cross-fade, so the image appears at once.
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .dontAnimate();
            Glide.with(context).load(url).apply(options).into(destImage);
        }
    }
    @Override
    public void loadImage(Context context, String url, ImageView destImage, int placeholderResId) {
        if (!isContextAlive(context)) return;

        if (!TextUtils.isEmpty(url)) {
            // The same resource is the placeholder while the image loads and the error image, so a
            // failed load leaves the placeholder on screen.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .fitCenter().dontAnimate();
            Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                    .load(url)
                    .apply(requestOptions)
                    .into(destImage);
        }
    }
    @Override
    public void loadGifImage(Context context, String url, final ImageView destImage) {
        if (!isContextAlive(context)) return;

        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .asGif()
                .load(url)
                .apply(options)
                .into(new CustomTarget<GifDrawable>() {
                    // A custom target lets the GifDrawable restart from its first frame and get
                    // its loop count before it is shown.
                    @Override
                    public void onResourceReady(@NonNull GifDrawable drawable, @Nullable Transition<? super GifDrawable> transition) {
                        drawable.startFromFirstFrame();
                        destImage.setImageDrawable(drawable);
                        // -1 equals GifDrawable.LOOP_FOREVER, the constant that
                        // loadBackgroundImage uses, so the animation repeats without end.
                        drawable.setLoopCount(-1);
                        drawable.start();
                    }

                    // Nothing is removed from the ImageView when Glide clears this target.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }
    @Override
    public void loadGifImage(Context context, int resId, final ImageView destImage) {
        if (!isContextAlive(context)) return;

        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        // The resource version loads straight into the view through Glide's own ImageView target,
        // so no restart or loop count is set here.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                .asGif()
                .load(resId)
                .apply(options)
                .into(destImage);
    }
    @Override
    public void loadImage(Context context, int resId, ImageView destImage) {
        if (!isContextAlive(context)) return;

        RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
        Glide.with(context).load(resId).apply(options).into(destImage);
    }
    @Override
    public void loadBlurImage(Context context, int resId, float radius, ImageView destImage) {
        if (!isContextAlive(context)) return;

        // A new BlurTransformation is built on every call with the caller's context and radius.
        RequestOptions options = new RequestOptions().fitCenter().apply(
                RequestOptions.bitmapTransform(new BlurTransformation(context, radius)))
                .dontAnimate();
        Glide.with(context).load(resId).apply(options).into(destImage);
    }
    @Override
    public void loadBlurImage(Context context, String url, float radius, ImageView destImage) {
        if (!isContextAlive(context)) return;
        if(!TextUtils.isEmpty(url)) {
            RequestOptions options = new RequestOptions().fitCenter().apply(
                    RequestOptions.bitmapTransform(new BlurTransformation(context, radius)))
                    .dontAnimate();
            Glide.with(context).load(url).apply(options).into(destImage);
        }
    }

    @Override
    public void loadBackgroundImage(Context context, @DrawableRes int bg_path_name, View index_content) {
        if (!isContextAlive(context)) return;

        // Both option objects only set ARGB_8888. The second becomes the manager's default, and
        // the first is applied to this one request.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888);

        // 加载 GIF 动画作为背景
        RequestOptions requestOptions2 = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888);
        Glide.with(context)
                .applyDefaultRequestOptions(requestOptions2)
                .asGif()
                .load(bg_path_name)
                .apply(requestOptions)
                .into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        // The GIF becomes the view's background rather than an image source, so
                        // any View can take it. It then loops forever from its current frame.
                        index_content.setBackground(resource);
                        resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                        resource.start();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }
}
