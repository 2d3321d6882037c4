package app.selnenia;

import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

/**
 * Hands the host a SelneNiaChapterFragment once that fragment reports itself ready.
 */
public interface SelneNiaChapterCallback {
    void onChapterFragmentReady(SelneNiaChapterFragment fragment);
}
