package app.callbacks4;

import com.soltator.fragments.SearchAllSoltatorFragment;

/**
 * Implemented by the fragment component: fills the given SearchAllSoltatorFragment's injected members.
 */
public interface SearchAllSoltatorFragment_GeneratedInjector {
    void injectSearchAll(SearchAllSoltatorFragment fragment);
}
