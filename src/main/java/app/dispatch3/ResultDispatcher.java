/*
 * Delivers a stored processing error to an image capture controller when run; only kind 3 is
 * handled.
 */
package app.dispatch3;

import app.callbacks.CameraProcessingException;
import app.holders.ImageCaptureController;

/** Reports a failed processing step to its capture's controller; kind 3 is a processing failure. */
public final class ResultDispatcher implements Runnable {
    public final int kind;
    public final ImageCaptureController controller;
    public final CameraProcessingException error;

    public ResultDispatcher(int kind, ImageCaptureController controller, CameraProcessingException error) {
        this.kind = kind;
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void run() {
        // Any other kind throws before the controller is called, so the error is never passed on
        // for an unknown kind.
        if (kind != 3) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        controller.onProcessFailure(error);
    }
}
