/*
 * Hilt-style base that gives PremiumFeatureShowcaseFragment a component-aware context, inflater
 * and ViewModel factory, and injects it once on attach. ensureComponentManager lazily wraps the
 * base context in a HiltComponentContext, which getContext then returns in place of the raw
 * context. generatedComponent builds a FragmentComponentManager once, and inject casts its
 * component to PremiumShowcaseListener and calls attach with this fragment, guarded by the
 * injected flag.
 */
package com.soltator.bottomsheet

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.premium.callbacks.PremiumShowcaseListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager

abstract class Hilt_PremiumFeatureShowcaseFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any?> {
    var componentManager: managers.HiltComponentContext? = null
    var contextReady = false
    @Volatile
    var generatedComponent: FragmentComponentManager? = null
    val componentLock = Any()
    var injected = false

    fun ensureComponentManager() {
        if (componentManager == null) {
            componentManager = managers.HiltComponentContext(super.getContext(), this)
            // contextReady holds whether the get-context fix is disabled; when true, getContext
            // keeps returning the wrapper even after super.getContext() becomes null.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun getContext(): Context? {
        return if (super.getContext() == null && !contextReady) {
            null
        } else {
            ensureComponentManager()
            componentManager
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )
    }

    final override fun generatedComponent(): Any? {
        // Double-checked locking: the unlocked read of the volatile field skips the lock once it
        // is set, and the second check inside the lock stops two threads from creating separate
        // managers.
        if (generatedComponent == null) {
            synchronized(componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = FragmentComponentManager(this)
                }
            }
        }
        return generatedComponent!!.generatedComponent()
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        inject()
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        var layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(managers.HiltComponentContext(layoutInflater, this))
    }

    @Suppress("DEPRECATION")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentManager
        // The wrapper made on the first attach is kept, so attaching again to a different activity
        // fails this check.
        check(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
        ensureComponentManager()
        inject()
    }

    protected fun inject() {
        // Both onAttach overloads call inject, so this flag makes the second call a no-op.
        if (!injected) {
            injected = true
            (generatedComponent() as PremiumShowcaseListener).attach(
                this as PremiumFeatureShowcaseFragment
            )
        }
    }
}
