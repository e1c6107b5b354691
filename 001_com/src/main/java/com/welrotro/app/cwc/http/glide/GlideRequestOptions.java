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
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Subclass of RequestOptions whose instance overrides only call super and cast, so chained calls
 * keep returning GlideRequestOptions. Each cast throws ClassCastException unless super returns an
 * object of this runtime class.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @CheckResult
    @NonNull
    public static GlideRequestOptions sizeMultiplier(@FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float value) {
        return (new GlideRequestOptions()).F0(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions disallowHardwareConfig(boolean flag) {
        return (new GlideRequestOptions()).G0(flag);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions decodeOf(@NonNull Class<?> clazz) {
        return (new GlideRequestOptions()).p(clazz);
    }

    /**
     * value is meant to be 0 or more. A negative int still compiles and is passed through
     * unchecked.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions timeout(@IntRange(
            from = 0L
    ) int value) {
        return (new GlideRequestOptions()).I0(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (new GlideRequestOptions()).r(strategy);
    }

    /**
     * Overloaded with transform(Transformation<Bitmap>). The static type of the argument picks the
     * overload, and the two delegate to different superclass methods.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions transform(@NonNull DownsampleStrategy value) {
        return (new GlideRequestOptions()).u(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (new GlideRequestOptions()).v(format);
    }

    /**
     * Quality is meant to be 0 to 100 inclusive, the same range Bitmap.compress accepts.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions encodeQuality(@IntRange(
            from = 0L,
            to = 100L
    ) int value) {
        return (new GlideRequestOptions()).w(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (new GlideRequestOptions()).x(resourceId);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (new GlideRequestOptions()).y(drawable);
    }

    /**
     * Shared cached instance, built on first use by dontTransform() and returned to every later
     * caller.
     */
    private static GlideRequestOptions dontTransformOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions dontTransform() {
        if (dontTransformOptions == null) {
            // g() is applied before the instance is stored. The same object then goes to every
            // caller, so callers share one instance rather than getting their own copy.
            dontTransformOptions = (new GlideRequestOptions()).B().g();
        }

        return dontTransformOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions decodeFormat(@NonNull b_2 value) {
        return (new GlideRequestOptions()).C(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions frame(@IntRange(
            from = 0L
    ) long value) {
        return (new GlideRequestOptions()).D(value);
    }

    /**
     * Same lazy-cache pattern as dontTransform(), using its own field.
     */
    private static GlideRequestOptions dontAnimateOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions dontAnimate() {
        if (dontAnimateOptions == null) {
            dontAnimateOptions = (new GlideRequestOptions()).s().g();
        }

        return dontAnimateOptions;
    }

    private static GlideRequestOptions centerInsideOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions centerInside() {
        if (centerInsideOptions == null) {
            centerInsideOptions = (new GlideRequestOptions()).t().g();
        }

        return centerInsideOptions;
    }

    /**
     * The type parameter ties the value's type to the option's at compile time, so a mismatched
     * value fails to compile.
     */
    @CheckResult
    @NonNull
    public static <T> GlideRequestOptions set(
            @NonNull com.bumptech.glide.load.Option<T> option,
            @NonNull T value
    ) {
        return (new GlideRequestOptions()).D0(option, value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions errorOf(int value) {
        return (new GlideRequestOptions()).u0(value);
    }

    /**
     * Width and height are passed through as given, with no range annotation or check.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions override(int width, int height) {
        return (new GlideRequestOptions()).v0(width, height);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions fallback(@DrawableRes int value) {
        return (new GlideRequestOptions()).w0(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions fallback(@Nullable Drawable value) {
        return (new GlideRequestOptions()).x0(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions transform(@NonNull Transformation<Bitmap> value) {
        return (new GlideRequestOptions()).J0(value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
        return (new GlideRequestOptions()).y0(priority);
    }

    /**
     * Each cached factory keeps its own static field. They are independent, so building one does
     * not build the others.
     */
    private static GlideRequestOptions fitCenterOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions fitCenter() {
        if (fitCenterOptions == null) {
            fitCenterOptions = (new GlideRequestOptions()).i().g();
        }

        return fitCenterOptions;
    }

    private static GlideRequestOptions centerCropOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions centerCrop() {
        if (centerCropOptions == null) {
            centerCropOptions = (new GlideRequestOptions()).l().g();
        }

        return centerCropOptions;
    }

    private static GlideRequestOptions circleCropOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions circleCrop() {
        if (circleCropOptions == null) {
            circleCropOptions = (new GlideRequestOptions()).n().g();
        }

        return circleCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions signature(@NonNull com.bumptech.glide.load.g_2 signature) {
        return (new GlideRequestOptions()).E0(signature);
    }

    /**
     * Narrows the return type of clone(). The cast needs the superclass copy to keep this runtime
     * class.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions)super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions G0(boolean flag) {
        return (GlideRequestOptions)super.G0(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions p(@NonNull Class<?> clazz) {
        return (GlideRequestOptions)super.p(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions H0(@Nullable Resources.Theme theme) {
        return (GlideRequestOptions)super.H0(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions q() {
        return (GlideRequestOptions)super.q();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions I0(@IntRange(
            from = 0L
    ) int value) {
        return (GlideRequestOptions)super.I0(value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions r(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions)super.r(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions J0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions)super.J0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions s() {
        return (GlideRequestOptions)super.s();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions M0(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestOptions)super.M0(resourceClass, transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions P0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions)super.P0(transformations);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions O0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions)super.O0(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions Q0(boolean flag) {
        return (GlideRequestOptions)super.Q0(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions R0(boolean flag) {
        return (GlideRequestOptions)super.R0(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions t() {
        return (GlideRequestOptions)super.t();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions u(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions)super.u(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions v(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestOptions)super.v(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions w(@IntRange(
            from = 0L,
            to = 100L
    ) int quality) {
        return (GlideRequestOptions)super.w(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions x(@DrawableRes int resourceId) {
        return (GlideRequestOptions)super.x(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions y(@Nullable Drawable drawable) {
        return (GlideRequestOptions)super.y(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions z(@DrawableRes int resourceId) {
        return (GlideRequestOptions)super.z(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions A(@Nullable Drawable drawable) {
        return (GlideRequestOptions)super.A(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions B() {
        return (GlideRequestOptions)super.B();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions C(@NonNull b_2 decodeFormat) {
        return (GlideRequestOptions)super.C(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions D(@IntRange(
            from = 0L
    ) long frameTimeMicros) {
        return (GlideRequestOptions)super.D(frameTimeMicros);
    }

    @Override
    @NonNull
    public GlideRequestOptions k0() {
        return (GlideRequestOptions)super.k0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions l0(boolean canCache) {
        return (GlideRequestOptions)super.l0(canCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions m0() {
        return (GlideRequestOptions)super.m0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions n0() {
        return (GlideRequestOptions)super.n0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions o0() {
        return (GlideRequestOptions)super.o0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions p0() {
        return (GlideRequestOptions)super.p0();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions r0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions)super.r0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions t0(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestOptions)super.t0(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions u0(int place) {
        return (GlideRequestOptions)super.u0(place);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions v0(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions)super.v0(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions w0(@DrawableRes int placeHolderId) {
        return (GlideRequestOptions)super.w0(placeHolderId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions x0(@Nullable Drawable placeholderDrawable) {
        return (GlideRequestOptions)super.x0(placeholderDrawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestOptions)super.a(options);
    }

    @Override
    @NonNull
    public GlideRequestOptions g() {
        return (GlideRequestOptions)super.g();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions y0(@NonNull com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions)super.y0(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions i() {
        return (GlideRequestOptions)super.i();
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions D0(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        return (GlideRequestOptions)super.D0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions l() {
        return (GlideRequestOptions)super.l();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions E0(@NonNull com.bumptech.glide.load.g_2 key) {
        return (GlideRequestOptions)super.E0(key);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions n() {
        return (GlideRequestOptions)super.n();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions F0(@FloatRange(
            from = 0.0D,
            to = 1.0D
    ) float sizeMultiplier) {
        return (GlideRequestOptions)super.F0(sizeMultiplier);
    }
}
