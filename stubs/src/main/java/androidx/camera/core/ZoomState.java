package androidx.camera.core;

/**
 * Stand-in for CameraX's ZoomState (not served): the zoom ratio, its bounds and the linear zoom
 * between them (0 to 1).
 */
public interface ZoomState {

    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    float getLinearZoom();
}
