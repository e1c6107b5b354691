/*
 * Connects Glide's start-up hooks to the app's GlideConfig: every callback is forwarded unchanged,
 * no library modules are excluded, and request managers are built as GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.welrotro.app.cwc.http.glide.GlideConfig;
import com.welrotro.app.cwc.http.glide.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app: Glide finds this class by name at start and makes its
 * request managers GlideRequests, so GlideApp.with(..) can hand them out, and applies GlideConfig.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /** 应用的 Glide 配置（GlideConfig） */
    private final GlideConfig appGlideModule = new GlideConfig();

    /**
     * Glide calls this constructor by reflection with a Context, so the signature must stay even
     * though the argument is not used.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no library module found through annotations or the manifest is
        // skipped.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A constructor reference that matches the parameters of RequestManagerFactory.build, so
        // every with(..) call returns a GlideRequests.
        return GlideRequests::new;
    }
}
