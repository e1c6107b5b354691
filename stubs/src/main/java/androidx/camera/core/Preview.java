package androidx.camera.core;

import android.graphics.Bitmap;

/**
 * Stand-in for CameraX's Preview (not served): shows each frame of the camera on the surface that
 * the preview view provides.
 */
public final class Preview extends UseCase {

    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    @Override
    public void onFrame(Bitmap frame) {
        if (surfaceProvider != null) {
            surfaceProvider.show(frame);
        }
    }

    /** Where the preview shows its frames. */
    public interface SurfaceProvider {
        /**
         * Takes a finished frame, where CameraX's provider instead answers a surface request.
         */
        void show(Bitmap frame);
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }
}
