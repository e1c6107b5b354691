package androidx.camera.core;

import androidx.lifecycle.LiveData;

/**
 * Stand-in for CameraX's CameraInfo (not served): the zoom state, the torch state (0, off) and
 * whether the camera has a flash unit.
 */
public interface CameraInfo {

    LiveData<ZoomState> getZoomState();

    LiveData<Integer> getTorchState();

    boolean hasFlashUnit();
}
