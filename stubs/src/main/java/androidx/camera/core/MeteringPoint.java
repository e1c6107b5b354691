package androidx.camera.core;

/**
 * Stand-in for CameraX's MeteringPoint (not served): a point of the preview to focus on, which
 * the fixed-lens stand-in camera does not use.
 */
public class MeteringPoint {
}
