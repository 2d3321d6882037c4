package app.callbacks4;

import com.soltator.fragments.TopListsDetailsFragment;

/**
 * Implemented by the fragment component: fills the given TopListsDetailsFragment's injected members.
 */
public interface TopListDetailsScreen_GeneratedInjector {
    void injectTopListDetails(TopListsDetailsFragment fragment);
}
