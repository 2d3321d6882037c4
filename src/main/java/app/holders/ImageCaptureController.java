package app.holders;

import androidx.camera.core.ImageProxy;

import app.callbacks.CameraProcessingException;

/** Follows one in-memory capture: told its processed image, or why processing failed. */
public interface ImageCaptureController {
    void onFinalResult(ImageProxy image);

    void onProcessFailure(CameraProcessingException e);
}
