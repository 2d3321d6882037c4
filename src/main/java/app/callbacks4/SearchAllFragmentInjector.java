package app.callbacks4;

import com.soltator.fragments.SearchAllSoltatorFragment;

/**
 * Single injection entry point for SearchAllSoltatorFragment.
 */
public interface SearchAllFragmentInjector {

    void injectSearchAll(final SearchAllSoltatorFragment p1);
}
