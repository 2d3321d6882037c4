package app.callbacks4;

import com.soltator.fragments.TopListsFragment;

/**
 * Implemented by the fragment component: fills the given TopListsFragment's injected members.
 */
public interface TopListsFragment_GeneratedInjector {
    void injectTopListsFragment(TopListsFragment fragment);
}
