/*
 * Declares a callback that receives a smart camera fragment to act on.
 */
package app.camera;

import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment;

public interface SmartCameraVisitor {
    void visitSmartCamera(SmartCameraFragment fragment);
}
