package app.callbacks4;

import com.soltator.fragments.TopListsFragment;

public interface TopListsFragmentAction
{
    /**
     * Receives the TopListsFragment that the implementing action should operate on.
     */
    void bindFragment(TopListsFragment topListsFragment);
}
