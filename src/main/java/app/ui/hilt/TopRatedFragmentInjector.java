package app.ui.hilt;

import com.soltator.profile.TopRatedFragment;

/**
 * Implemented by the fragment component: fills the given TopRatedFragment's injected members.
 */
public interface TopRatedFragmentInjector {
    void injectTopRatedFragment(TopRatedFragment fragment);
}
