/*
 * RequestOptions subtype in which every method returns GlideRequestOptions, so option chains keep
 * the subtype without casts at call sites. Most static shortcuts start from a new default instance
 * and apply one option. The transform and animation shortcuts instead hand out one shared instance
 * per kind, created on first use and set to auto-clone so that later changes produce copies.
 * Instance methods call the RequestOptions version and cast the result; the cast holds because the
 * base mutators return this object or a clone of it, and a clone keeps the runtime class.
 */
package com.welrotro.app.cwc.http.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @CheckResult
    @NonNull
    public static GlideRequestOptions sizeMultiplierOf(@FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float value) {
        // Range 0 to 1 as annotated: 0.5 loads at half the target width and height.
        return (new GlideRequestOptions()).sizeMultiplier(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions disallowHardwareConfig(boolean flag) {
        // false never calls disallowHardwareConfig, so it returns plain default options rather
        // than switching anything back on.
        return flag ? (new GlideRequestOptions()).disallowHardwareConfig() : new GlideRequestOptions();
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions decodeOf(@NonNull Class<?> clazz) {
        // clazz sets the resource class the request decodes to, such as Bitmap.
        return (new GlideRequestOptions()).decode(clazz);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions timeoutOf(@IntRange(
            from = 0L
    ) int value) {
        // value is a timeout in milliseconds; the annotation allows zero and up.
        return (new GlideRequestOptions()).timeout(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
        return (new GlideRequestOptions()).diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions transform(@NonNull DownsampleStrategy value) {
        // Sets the downsample strategy; it is a static overload separate from the instance
        // transform methods, since its parameter is a DownsampleStrategy.
        return (new GlideRequestOptions()).downsample(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return (new GlideRequestOptions()).encodeFormat(format);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions encodeQualityOf(@IntRange(
            from = 0L,
            to = 100L
    ) int value) {
        // Quality 0 to 100 applies to lossy formats when bitmaps are encoded for the disk cache.
        return (new GlideRequestOptions()).encodeQuality(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions errorOf(@DrawableRes int resourceId) {
        // Shown when the load fails, replacing the app-wide error image set as a default in
        // GlideConfig.
        return (new GlideRequestOptions()).error(resourceId);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions errorOf(@Nullable Drawable drawable) {
        return (new GlideRequestOptions()).error(drawable);
    }

    /**
     * Holds the shared fit-center options; null until fitCenterTransform first runs.
     */
    private static GlideRequestOptions dontTransformOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions fitCenterTransform() {
        // Lazy creation: the first call builds and stores the instance, and later calls return the
        // same object. Because of autoClone, a caller who changes it gets a modified copy, so the
        // shared value stays as built.
        if (dontTransformOptions == null) {
            dontTransformOptions = (new GlideRequestOptions()).fitCenter().autoClone();
        }

        return dontTransformOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions decodeFormat(@NonNull DecodeFormat value) {
        // Static shortcut for format; the instance method describes what the value controls.
        return (new GlideRequestOptions()).format(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions frameOf(@IntRange(
            from = 0L
    ) long value) {
        // value is a frame time in microseconds that selects which video frame to decode.
        return (new GlideRequestOptions()).frame(value);
    }

    /**
     * Holds the shared no-animation options; null until noAnimation first runs.
     */
    private static GlideRequestOptions dontAnimateOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions noAnimation() {
        if (dontAnimateOptions == null) {
            dontAnimateOptions = (new GlideRequestOptions()).dontAnimate().autoClone();
        }

        return dontAnimateOptions;
    }

    /**
     * Holds the shared options built by noTransformation; null until that first call.
     */
    private static GlideRequestOptions centerInsideOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions noTransformation() {
        if (centerInsideOptions == null) {
            centerInsideOptions = (new GlideRequestOptions()).dontTransform().autoClone();
        }

        return centerInsideOptions;
    }

    @CheckResult
    @NonNull
    public static <T> GlideRequestOptions option(
            @NonNull com.bumptech.glide.load.Option<T> option,
            @NonNull T value
    ) {
        // T ties the value's type to the option's type, so a mismatched pair fails at compile
        // time.
        return (new GlideRequestOptions()).set(option, value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions overrideOf(int value) {
        // One value sets both width and height, so 200 asks for a 200 x 200 load.
        return (new GlideRequestOptions()).override(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions overrideOf(int width, int height) {
        return (new GlideRequestOptions()).override(width, height);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions placeholderOf(@DrawableRes int value) {
        // Shown while loading, in place of the default placeholder that GlideConfig sets.
        return (new GlideRequestOptions()).placeholder(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions placeholderOf(@Nullable Drawable value) {
        return (new GlideRequestOptions()).placeholder(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions bitmapTransform(@NonNull Transformation<Bitmap> value) {
        // Applies a required bitmap transformation; the optionalTransform methods are the variant
        // that skips resource types without a matching transformation.
        return (new GlideRequestOptions()).transform(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions priorityOf(@NonNull com.bumptech.glide.Priority priority) {
        return (new GlideRequestOptions()).priority(priority);
    }

    /**
     * Holds the shared center-crop options; null until centerCropTransform first runs.
     */
    private static GlideRequestOptions fitCenterOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions centerCropTransform() {
        if (fitCenterOptions == null) {
            fitCenterOptions = (new GlideRequestOptions()).centerCrop().autoClone();
        }

        return fitCenterOptions;
    }

    /**
     * Holds the shared center-inside options; null until centerInsideTransform first runs.
     */
    private static GlideRequestOptions centerCropOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions centerInsideTransform() {
        if (centerCropOptions == null) {
            centerCropOptions = (new GlideRequestOptions()).centerInside().autoClone();
        }

        return centerCropOptions;
    }

    /**
     * Holds the shared circle-crop options; null until circleCropTransform first runs.
     */
    private static GlideRequestOptions circleCropOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions circleCropTransform() {
        if (circleCropOptions == null) {
            circleCropOptions = (new GlideRequestOptions()).circleCrop().autoClone();
        }

        return circleCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions signatureOf(@NonNull com.bumptech.glide.load.Key signature) {
        // The key becomes part of the cache key, so a changed signature misses entries cached
        // under the old one.
        return (new GlideRequestOptions()).signature(signature);
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        // The copy keeps the runtime class, so the cast holds, and it comes back unlocked and
        // without auto-clone, so it can be changed freely.
        return (GlideRequestOptions)super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions skipMemoryCache(boolean flag) {
        // true keeps the loaded resource out of the memory cache.
        return (GlideRequestOptions)super.skipMemoryCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions decode(@NonNull Class<?> clazz) {
        return (GlideRequestOptions)super.decode(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions theme(@Nullable Resources.Theme theme) {
        // Theme used when resolving placeholder, error and fallback drawables from resource ids.
        return (GlideRequestOptions)super.theme(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions disallowHardwareConfig() {
        // Keeps decoded bitmaps out of hardware memory, which matters when pixels must be read or
        // drawn in software.
        return (GlideRequestOptions)super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions timeout(@IntRange(
            from = 0L
    ) int value) {
        return (GlideRequestOptions)super.timeout(value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // Chooses whether source data, transformed data or neither reach the disk cache; NONE
        // stores nothing.
        return (GlideRequestOptions)super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions)super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions)super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Registers a transformation for one resource class, so different classes can carry
        // different transforms.
        return (GlideRequestOptions)super.transform(resourceClass, transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Deprecated spelling of the varargs transform below, which it forwards to.
        return (GlideRequestOptions)super.transforms(transformations);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // More than one transformation is combined and applied in the given order.
        return (GlideRequestOptions)super.transform(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions)super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions)super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions dontTransform() {
        // Clears every transformation set so far on this options object.
        return (GlideRequestOptions)super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions)super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestOptions)super.encodeFormat(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions encodeQuality(@IntRange(
            from = 0L,
            to = 100L
    ) int quality) {
        return (GlideRequestOptions)super.encodeQuality(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions)super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions error(@Nullable Drawable drawable) {
        return (GlideRequestOptions)super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions fallback(@DrawableRes int resourceId) {
        // fallback is shown when the model is null, which is separate from the error image for a
        // failed load.
        return (GlideRequestOptions)super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions fallback(@Nullable Drawable drawable) {
        return (GlideRequestOptions)super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions)super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions format(@NonNull DecodeFormat decodeFormat) {
        // DecodeFormat chooses the bitmap config; PREFER_RGB_565 uses 2 bytes per pixel against 4
        // for ARGB_8888.
        return (GlideRequestOptions)super.format(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions frame(@IntRange(
            from = 0L
    ) long frameTimeMicros) {
        return (GlideRequestOptions)super.frame(frameTimeMicros);
    }

    @Override
    @NonNull
    public GlideRequestOptions lock() {
        // After lock, any mutator throws, unlike autoClone, which copies instead.
        return (GlideRequestOptions)super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions onlyRetrieveFromCache(boolean canCache) {
        // true makes the load fail rather than fetch from the source when the resource is not
        // cached.
        return (GlideRequestOptions)super.onlyRetrieveFromCache(canCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalCenterCrop() {
        // The optional variants skip resource types that have no matching transformation instead
        // of failing.
        return (GlideRequestOptions)super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions)super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions)super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions)super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions)super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestOptions)super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions override(int place) {
        // Square size: width and height are both set to place, in pixels.
        return (GlideRequestOptions)super.override(place);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions)super.override(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions placeholder(@DrawableRes int placeHolderId) {
        return (GlideRequestOptions)super.placeholder(placeHolderId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions placeholder(@Nullable Drawable placeholderDrawable) {
        return (GlideRequestOptions)super.placeholder(placeholderDrawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // Options explicitly set on the argument overwrite this object's values for the same
        // settings.
        return (GlideRequestOptions)super.apply(options);
    }

    @Override
    @NonNull
    public GlideRequestOptions autoClone() {
        // Locks this instance so that later mutators return a changed copy and leave it untouched;
        // the shared static shortcuts depend on this.
        return (GlideRequestOptions)super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions)super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions)super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        // Same typed pairing of option and value as the static option shortcut.
        return (GlideRequestOptions)super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions)super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions signature(@NonNull com.bumptech.glide.load.Key key) {
        // Key mixed into cache keys; a new key makes earlier cached results miss.
        return (GlideRequestOptions)super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions)super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions sizeMultiplier(@FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float sizeMultiplier) {
        // Multiplier from 0 to 1: 0.25 on a 400 x 400 target loads at 100 x 100.
        return (GlideRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }
}
