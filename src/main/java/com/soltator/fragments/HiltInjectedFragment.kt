/*
 * Besides the lazy component and one-time injection, the fragment wraps its context and layout
 * inflater in HiltComponentContext and routes view-model creation through HiltViewModelFactories.
 * Both onAttach overloads call ensureComponentContext before injectOnce, so the wrapped context
 * exists when inject runs.
 */
package com.soltator.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import components.HiltGeneratedComponent
import fragment.flags.FragmentFlagChecker
import managers.HiltComponentContext
import managers.HiltComponentManager
import viewmodel.HiltViewModelFactories

/**
 * Base of the Hilt_* fragments: builds the dependency component lazily and runs [inject] once,
 * from whichever onAttach overload runs first.
 */
abstract class HiltInjectedFragment : Fragment(), HiltGeneratedComponent {
    @Volatile
    private var componentManager: HiltComponentManager? = null
    private val componentLock = Any()
    private var componentContext: HiltComponentContext? = null
    private var contextChecked = false
    private var injected = false

    final override fun generatedComponent(): Any {
        // Double-checked under componentLock; the @Volatile field makes the created manager
        // visible to other threads.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    private fun ensureComponentContext() {
        // The wrapper is built once, from the first context seen, and contextChecked keeps
        // FragmentFlagChecker.isGetContextFixDisabled's answer for that context.
        if (componentContext == null) {
            componentContext = HiltComponentContext(super.getContext(), this)
            contextChecked = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    final override fun getContext(): Context? {
        // Before attach, super.getContext() is null and contextChecked is false, so null is
        // returned; once contextChecked is true, the existing wrapper is returned even when the
        // fragment has no context.
        if (super.getContext() == null && !contextChecked) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }

    /** Fills the injected members of the concrete fragment. */
    protected abstract fun inject()

    private fun injectOnce() {
        if (!injected) {
            injected = true
            inject()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        injectOnce()
    }

    @Deprecated("Deprecated in Java")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val current = componentContext
        // A second attach to a different activity throws IllegalStateException, since the wrapped
        // context and injected members belong to the first.
        check(current == null || HiltComponentManager.findActivity(current) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        ensureComponentContext()
        injectOnce()
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactories.createForFragment(this, super.defaultViewModelProviderFactory)

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater onto a HiltComponentContext makes views inflated for this fragment
        // get the wrapped context.
        return inflater.cloneInContext(HiltComponentContext(inflater, this))
    }
}
