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
@annotation.AppModule
public final class GlideConfig extends com.bumptech.glide.module.AppGlideModule {
    /** 磁盘缓存大小 */
    private static final int DISK_CACHE_SIZE = 500 * 1024 * 1024;
    @Override
    public void a(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
        // A plain file already named glide would stop mkdirs from creating the directory, so it is
        // removed first. mkdirs then runs only when nothing is at that path.
        File mPath=new File(context.getCacheDir(),"glide");
        if (mPath.exists() && mPath.isFile())
            mPath.delete();
        if(!mPath.exists()) mPath.mkdirs();


        // 设置磁盘缓存大小
        builder.j(()-> diskCacheFactory(mPath));
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).a();
        int defaultMemoryCacheSize = calculator.d();
        int defaultBitmapPoolSize = calculator.b();
        // Both caches get 1.2 times the calculated default, truncated to int. For example, a
        // default of 10,000,000 bytes becomes 12,000,000.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);
        // 设置内存缓存大小
        builder.q(new com.bumptech.glide.load.engine.cache.LruResourceCache(customMemoryCacheSize));
        builder.e(new com.bumptech.glide.load.engine.bitmap_recycle.k_2(customBitmapPoolSize));
        // 设置默认的加载中及加载失败占位图
        builder.h(new com.bumptech.glide.request.RequestOptions().w0(R.drawable.image_loading_ic).x(R.drawable.image_error_ic));
    }

    @Override
    public void b(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.Registry registry) {
        // 注册使用 OkHttp 实现的 UrlLoader
        registry.y(GlideUrl.class, InputStream.class,
                new OkHttpLoader.Factory(HttpConfig.getInstance().getClient()));
    }

    @Override
    public boolean c() {
        // 是否解析 AndroidManifest.xml
        return false;
    }
    /**
     * Disk cache in the given directory, capped at DISK_CACHE_SIZE: 500 * 1024 * 1024 =
     * 524,288,000 bytes, which still fits in an int.
     */
    private static DiskCache diskCacheFactory(File diskCacheLocation) {
        return DiskLruCacheWrapper.d(diskCacheLocation, DISK_CACHE_SIZE);
    }
}
