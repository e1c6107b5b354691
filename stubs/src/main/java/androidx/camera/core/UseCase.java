package androidx.camera.core;

import android.graphics.Bitmap;

/**
 * Stand-in for CameraX's UseCase (not served): what a bound camera hands its frames to. The
 * stand-in's frame is the picture that the system property "camera.picture" names.
 */
public abstract class UseCase {

    /** Takes one frame of the bound camera. */
    public abstract void onFrame(Bitmap frame);
}
