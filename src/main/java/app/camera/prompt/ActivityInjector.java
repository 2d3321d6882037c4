package app.camera.prompt;

import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity;

/**
 * The part of the activity component that fills the scanner activity's injected fields.
 */
public interface ActivityInjector {
    void injectInto(SmartCameraScannerActivity activity);
}
