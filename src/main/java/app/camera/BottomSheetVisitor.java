/*
 * Declares a callback that receives a scanning bottom sheet fragment to act on.
 */
package app.camera;

import com.soltator.camera.presentation.ui.fragments.BaseScanningBottomSheetFragment;

public interface BottomSheetVisitor {
    void visitScanningBottomSheet(BaseScanningBottomSheetFragment fragment);
}
