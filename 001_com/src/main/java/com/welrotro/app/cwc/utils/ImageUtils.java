/*
 * Renders a view into a white-backed bitmap, and saves bitmaps to the shared Pictures collection
 * through MediaStore. saveToAlbum inserts a row first, then streams the compressed image into the
 * returned Uri. If writing fails it deletes the row again, so a failed save leaves no empty entry.
 * The application instance's ContentResolver is used, so no Context is passed in.
 */
package com.welrotro.app.cwc.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.welrotro.app.cwc.app.AppApplication;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 *    desc   : 控件截图和保存图片到相册（MediaStore）
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** 把控件当前的样子画成图片，白色底 */
    public static Bitmap viewToBitmap(View view) {
        // Clamped to at least 1 by 1 because createBitmap rejects zero sizes, as for a view not
        // yet laid out.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is filled first so that transparent parts of the view come out white, which also
        // matters for JPEG, which has no alpha.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** 保存到相册的 Pictures 目录，返回图片的地址，失败时为 null */
    public static Uri saveToAlbum(Bitmap bitmap, Bitmap.CompressFormat format) {
        boolean png = format == Bitmap.CompressFormat.PNG;
        ContentValues values = new ContentValues();
        // The current millis in the name keeps saves made at different milliseconds apart; only
        // PNG gets .png, and every other format is labelled .jpg with an image/jpeg type.
        String name = "cwc_" + System.currentTimeMillis() + (png ? ".png" : ".jpg");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the media store places the file in Pictures by relative path.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            // Android 10 以前媒体库在 DATA 给的路径建文件
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            values.put(MediaStore.Images.Media.DATA, new File(dir, name).getPath());
        }
        ContentResolver resolver = AppApplication.instance.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Quality 90 applies to JPEG, while PNG ignores it as lossless; a null stream or a
            // failed compress removes the inserted row.
            if (out == null || !bitmap.compress(format, 90, out)) {
                resolver.delete(uri, null, null);
                return null;
            }
        } catch (IOException e) {
            // An IOException from opening or closing the stream also removes the row.
            resolver.delete(uri, null, null);
            return null;
        }
        return uri;
    }
}
