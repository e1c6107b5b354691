package androidx.camera.core;

/**
 * Stand-in for CameraX's CameraSelector (not served): the stand-in has one camera, so the
 * selector names no lens.
 */
public final class CameraSelector {

    public static final class Builder {

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
