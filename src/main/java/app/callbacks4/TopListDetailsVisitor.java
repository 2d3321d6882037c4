/*
 * Callback contract that passes a TopListsDetailsFragment to an implementer for it to act on.
 */
package app.callbacks4;

import com.soltator.fragments.TopListsDetailsFragment;

public interface TopListDetailsVisitor {
    void visitTopListDetails(TopListsDetailsFragment fragment);
}
