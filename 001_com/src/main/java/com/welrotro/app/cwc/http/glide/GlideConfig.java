/*
 * Glide module that configures the image loader when Glide initializes. applyOptions sets a disk
 * cache under the app cache directory, memory caches 20% above Glide's computed defaults, and
 * default placeholder and error images. registerComponents routes URL image downloads through the
 * OkHttp client from HttpConfig, so that client must be ready by the first image load.
 */
package com.welrotro.app.cwc.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.welrotro.app.cwc.R;

import java.io.File;
import java.io.InputStream;

import config.HttpConfig;

/**
 *    desc   : Glide 配置类
 */
@com.bumptech.glide.annotation.GlideModule
public final class GlideConfig extends com.bumptech.glide.module.AppGlideModule {
    /** 磁盘缓存大小 */
    private static final int DISK_CACHE_SIZE = 500 * 1024 * 1024;
    @Override
    public void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
        File mPath=new File(context.getCacheDir(),"glide");
        // A plain file named glide would stop mkdirs from creating the directory, so it is deleted
        // first.
        if (mPath.exists() && mPath.isFile())
            mPath.delete();
        if(!mPath.exists()) mPath.mkdirs();


        // 设置磁盘缓存大小
        builder.setDiskCache(()-> diskCacheFactory(mPath));
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // Example: a 20 MB default becomes 24 MB; the int cast drops any fractional byte.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);
        // 设置内存缓存大小
        builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool(customBitmapPoolSize));
        // 设置默认的加载中及加载失败占位图
        builder.setDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.image_loading_ic).error(R.drawable.image_error_ic));
    }

    /**
     * replace swaps Glide's default loader for GlideUrl to InputStream rather than adding a second
     * one, so every URL image fetch uses this client's settings.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.Registry registry) {
        // 注册使用 OkHttp 实现的 UrlLoader
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpLoader.Factory(HttpConfig.getInstance().getClient()));
    }

    /**
     * Returning false stops Glide from scanning the manifest for module declarations, leaving this
     * annotated module as the configuration source.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // 是否解析 AndroidManifest.xml
        return false;
    }
    private static DiskCache diskCacheFactory(File diskCacheLocation) {
        // 500 * 1024 * 1024 is 524,288,000 bytes, within int range, and is widened to the byte
        // limit the cache accepts.
        return DiskLruCacheWrapper.create(diskCacheLocation, DISK_CACHE_SIZE);
    }
}
