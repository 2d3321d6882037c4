/*
 * Declares a callback that receives a wine list results fragment to act on.
 */
package app.camera;

import com.soltator.camera.presentation.ui.fragments.SmartWineListResultsFragment;

public interface SmartWineListVisitor {
    void visitSmartWineList(SmartWineListResultsFragment fragment);
}
