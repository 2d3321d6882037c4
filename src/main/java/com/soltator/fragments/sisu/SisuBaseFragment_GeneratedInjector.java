package com.soltator.fragments.sisu;

/**
 * Implemented by the fragment component: fills the injected members that every SiSU screen
 * inherits from SisuBaseFragment.
 */
public interface SisuBaseFragment_GeneratedInjector {
    void injectSisuBaseFragment(SisuBaseFragment fragment);
}
