package app.fragments;

import com.soltator.elbevik.UpsellingFragment;

/**
 * Implemented by the fragment component: fills the given UpsellingFragment's injected members.
 */
public interface UpsellingFragment_GeneratedInjector {
    void injectUpsellingFragment(UpsellingFragment fragment);
}
