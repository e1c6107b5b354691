package androidx.camera.core;

/**
 * Stand-in for CameraX's Camera (androidx.camera is not served here, and these machines have no
 * camera): the camera that ProcessCameraProvider binds, with its controls and its state.
 */
public interface Camera {

    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
