package com.soltator.fragments.sisu

import com.soltator.fragments.HiltInjectedFragment

/**
 * Injects the members every SiSU screen inherits from SisuBaseFragment. Subclasses with members
 * of their own override [inject].
 */
abstract class Hilt_SisuBaseFragment : HiltInjectedFragment() {
    override fun inject() {
        (generatedComponent() as SisuBaseFragment_GeneratedInjector)
            .injectSisuBaseFragment(this as SisuBaseFragment)
    }
}
