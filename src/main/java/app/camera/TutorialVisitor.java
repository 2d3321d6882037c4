/*
 * Declares a callback that receives a tutorial fragment to act on.
 */
package app.camera;

import com.soltator.camera.presentation.ui.fragments.TutorialFragment;

public interface TutorialVisitor {
    void visitTutorial(TutorialFragment fragment);
}
