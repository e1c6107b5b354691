package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.util.Size;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's ImageAnalysis (not served): hands the analyzer, on its executor, each
 * camera frame as a YUV_420_888 image that carries the frame's luminance (Y) plane, the plane
 * zxing-lite reads. The frame keeps the picture's size, whatever size or aspect ratio was asked for.
 */
public final class ImageAnalysis extends UseCase {

    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    @Override
    public void onFrame(Bitmap frame) {
        if (analyzer == null) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            luminance[i] = (byte) ((77 * Color.red(p) + 150 * Color.green(p) + 29 * Color.blue(p)) >> 8);
        }
        // The image gets only this Y plane, whereas a CameraX YUV_420_888 image also carries U and
        // V planes.
        ImageProxy.PlaneProxy plane = () -> ByteBuffer.wrap(luminance);
        Analyzer target = analyzer;
        executor.execute(() -> target.analyze(new ImageProxy() {
            @Override
            public int getFormat() {
                return ImageFormat.YUV_420_888;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public PlaneProxy[] getPlanes() {
                return new PlaneProxy[]{plane};
            }

            @Override
            public void close() {
                // the frame is a copy of the picture and holds no camera buffer
            }
        }));
    }

    /** Reads the frames. */
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {

        /**
         * Each builder setting is ignored in this stub, unlike CameraX, which keeps it as the use
         * case's configuration.
         */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
