package app.selnenia;

import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

/**
 * Implemented by the fragment component: fills the given SelneNiaChapterFragment's injected members.
 */
public interface SelneNiaChapterFragment_GeneratedInjector {
    void injectSelneNiaChapterFragment(SelneNiaChapterFragment fragment);
}
