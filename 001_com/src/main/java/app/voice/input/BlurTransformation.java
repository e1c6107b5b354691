/*
 * Glide bitmap transformation that blurs with two box passes. The first pass runs along rows into
 * a temporary array; the second runs along columns back into the pixel array. The result is then
 * written to an ARGB_8888 bitmap taken from Glide's pool. The disk cache key includes the radius,
 * so different radii are cached separately.
 */
package app.voice.input;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 模糊变换：对图片做半径为 radius 的盒式模糊（横竖各一遍）。
 */
public class BlurTransformation extends BitmapTransformation {

    private final int radius;

    public BlurTransformation(Context context, float radius) {
        // The radius is rounded and held at a minimum of 1; for example, 0.4 becomes 1 and 2.6
        // becomes 3.
        this.radius = Math.max(1, Math.round(radius));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        int[] pixels = new int[w * h];
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(pixels, tmp, w, h, 1, w);
        // The column pass reads tmp, the output of the row pass, so the two passes must run in
        // this order.
        blur(tmp, pixels, h, w, w, 1);
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** 沿一个方向做盒式模糊：lines 条线，每条 len 个点，点间距 step，线间距 lineStep。 */
    private void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends of each line, and n counts only the pixels
                // inside it, so edge pixels average fewer samples. For example, with radius 2,
                // pixel 0 averages pixels 0 to 2 with n = 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0 to 255. A signed shift would make alpha
                    // above 127 negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("voice.blur." + radius).getBytes(StandardCharsets.UTF_8));
    }
}
