/*
 * Stand-in for Luban (top.zibin:Luban, an image compression library; not served): the same builder calls, compressing
 * for real with Android's Bitmap APIs on a worker thread: the image is sampled down to about 1280 px on its long side
 * and written as a JPEG of quality 60 into the cache directory.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class Luban {

    private static final int LONG_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreSizeKb = 100;
    private CompressionPredicate predicate;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban load(File file) {
        return load(file.getAbsolutePath());
    }

    /** Files not larger than this (in KB) are handed back as they are */
    public Luban ignoreBy(int size) {
        ignoreSizeKb = size;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses each loaded image on a worker thread; the listener hears each one on the main thread */
    public void launch() {
        Handler handler = new Handler(Looper.getMainLooper());
        for (String path : paths) {
            if (listener != null) {
                handler.post(listener::onStart);
            }
            // One thread per image here, so results can come back in any order; Luban runs its
            // compressions one after another on AsyncTask's serial executor.
            new Thread(() -> {
                try {
                    File result = compress(path);
                    if (listener != null) {
                        handler.post(() -> listener.onSuccess(result));
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        handler.post(() -> listener.onError(e));
                    }
                }
            }, "Luban").start();
        }
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private File compress(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IOException("image path is empty");
        }
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("image file not found: " + path);
        }
        if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreSizeKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= LONG_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // The bitmap is written as decoded, ignoring EXIF orientation; Luban turns JPEGs upright
        // by their EXIF orientation before compressing.
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + path);
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "-" + UUID.randomUUID().toString().substring(0, 8).toLowerCase(Locale.ROOT) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
