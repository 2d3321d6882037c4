package app.fragments;

import com.soltator.elbevik.MerchandizingFragment;

/**
 * Implemented by the fragment component: fills the given MerchandizingFragment's injected members.
 */
public interface MerchandizingFragment_GeneratedInjector {
    void injectMerchandizingFragment(MerchandizingFragment fragment);
}
