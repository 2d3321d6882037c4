package com.soltator.fragments.sisu;

/**
 * Implemented by the fragment component: fills UserLandingFragment's injected members, the
 * inherited SiSU ones included.
 */
public interface UserLandingFragment_GeneratedInjector {
    void injectUserLandingFragment(UserLandingFragment fragment);
}
