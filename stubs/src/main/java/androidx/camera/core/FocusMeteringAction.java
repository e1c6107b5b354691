package androidx.camera.core;

/**
 * Stand-in for CameraX's FocusMeteringAction (not served): a request to focus on a point, which
 * the fixed-lens stand-in camera completes without moving.
 */
public final class FocusMeteringAction {

    public static final class Builder {

        /**
         * The point is dropped in this stub, unlike CameraX, whose action keeps it for focusing.
         */
        public Builder(MeteringPoint point) {
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction();
        }
    }
}
