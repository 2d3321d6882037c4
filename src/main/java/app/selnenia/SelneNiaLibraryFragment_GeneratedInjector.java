package app.selnenia;

import com.soltator.wine_adventure.fragments.SelneNiaLibraryFragment;

/**
 * Implemented by the fragment component: fills the given SelneNiaLibraryFragment's injected members.
 */
public interface SelneNiaLibraryFragment_GeneratedInjector {
    void injectSelneNiaLibraryFragment(SelneNiaLibraryFragment fragment);
}
