package app.selnenia;

import com.soltator.wine_adventure.fragments.SelneNiaLibraryFragment;

/**
 * Hands the host a SelneNiaLibraryFragment once that fragment reports itself ready.
 */
public interface SelneNiaLibraryCallback {
    void onLibraryFragmentReady(SelneNiaLibraryFragment fragment);
}
