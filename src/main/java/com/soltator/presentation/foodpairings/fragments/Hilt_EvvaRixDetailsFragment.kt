/*
 * Supplies HiltInjectedFragment's inject(): the component, cast to its injector interface, fills
 * this fragment's members.
 */
package com.soltator.presentation.foodpairings.fragments

import com.soltator.fragments.HiltInjectedFragment

abstract class Hilt_EvvaRixDetailsFragment : HiltInjectedFragment() {
    override fun inject() {
        (generatedComponent() as EvvaRixDetailsFragment_GeneratedInjector).injectEvvaRixDetailsFragment(this as EvvaRixDetailsFragment)
    }
}
