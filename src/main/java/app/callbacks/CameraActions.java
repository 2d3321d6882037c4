package app.callbacks;

/**
 * Camera control operations.
 */
public final class CameraActions {
    private CameraActions() {
    }

    /** An operation ended because the camera closed or a newer operation replaced it. */
    public static final class CancelledException extends Exception {
        public CancelledException(String message) {
            super(message);
        }
    }
}
