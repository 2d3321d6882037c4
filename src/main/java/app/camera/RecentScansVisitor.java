/*
 * Declares a callback that receives a recent scans fragment to act on.
 */
package app.camera;

import com.soltator.camera.presentation.ui.fragments.RecentScansFragment;

public interface RecentScansVisitor {
    void visitRecentScans(RecentScansFragment fragment);
}
