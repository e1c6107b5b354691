package androidx.camera.core;

/**
 * Stand-in for CameraX's MeteringPointFactory (not served): makes the point a tap on the preview
 * asks to focus on.
 */
public class MeteringPointFactory {

    public MeteringPoint createPoint(float x, float y) {
        // The coordinates are ignored, unlike CameraX, whose point keeps them.
        return new MeteringPoint();
    }
}
