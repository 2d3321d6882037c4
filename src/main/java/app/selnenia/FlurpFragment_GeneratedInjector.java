package app.selnenia;

import com.soltator.wine_adventure.fragments.FlurpFragment;

/**
 * Implemented by the fragment component: fills the given FlurpFragment's injected members.
 */
public interface FlurpFragment_GeneratedInjector {
    void injectFlurpFragment(FlurpFragment fragment);
}
