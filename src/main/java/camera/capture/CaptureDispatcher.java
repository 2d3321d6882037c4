/*
 * A Runnable that, when run, passes one image to its controller's final-result method. The kind
 * field selects the action and only 0 is handled. Building it does nothing until some executor
 * calls run.
 */
package camera.capture;

import androidx.camera.core.ImageProxy;

import app.holders.ImageCaptureController;

/** Hands a processed image to its capture's controller; kind 0 is the final result. */
public final class CaptureDispatcher implements Runnable {
    public final int kind;
    public final ImageCaptureController controller;
    public final ImageProxy image;

    public CaptureDispatcher(int kind, ImageCaptureController controller, ImageProxy image) {
        this.kind = kind;
        this.controller = controller;
        this.image = image;
    }

    @Override
    public void run() {
        // Any other kind throws at run time, on whatever thread runs this, and the image is not
        // handed over.
        if (kind != 0) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        controller.onFinalResult(image);
    }
}
