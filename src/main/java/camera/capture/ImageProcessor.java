package camera.capture;

import androidx.camera.core.ImageProxy;

import app.callbacks.CameraProcessingException;
import app.holders.ImageCaptureController;

/** Turns a captured image into the image handed back to the capture's controller. */
public interface ImageProcessor {
    ImageProxy process(Input input) throws CameraProcessingException;

    /** One captured image waiting to be processed, with the controller of its capture. */
    interface Input {
        ImageCaptureController getController();
    }
}
