package androidx.camera.core;

import java.nio.ByteBuffer;

/**
 * Stand-in for CameraX's ImageProxy (not served): one camera frame as the analyzer reads it, its
 * format, size and planes.
 */
public interface ImageProxy {

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    void close();

    interface PlaneProxy {
        /**
         * Gives no row or pixel stride, unlike CameraX's PlaneProxy.
         */
        ByteBuffer getBuffer();
    }
}
