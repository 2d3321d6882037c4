/*
 * Supplies HiltInjectedFragment's inject(): the component, cast to its injector, fills this list
 * fragment's members.
 */
package com.soltator.presentation.foodpairings.fragments

import com.soltator.fragments.HiltInjectedFragment

abstract class Hilt_EvvaRixListFragment : HiltInjectedFragment() {
    override fun inject() {
        (generatedComponent() as EvvaRixListFragment_GeneratedInjector).injectEvvaRixListFragment(this as EvvaRixListFragment)
    }
}
