package com.soltator.fragments.sisu

/**
 * Injects the landing screen's own members together with the inherited SiSU ones.
 */
abstract class Hilt_UserLandingFragment : SisuBaseFragment() {
    override fun inject() {
        (generatedComponent() as UserLandingFragment_GeneratedInjector)
            .injectUserLandingFragment(this as UserLandingFragment)
    }
}
