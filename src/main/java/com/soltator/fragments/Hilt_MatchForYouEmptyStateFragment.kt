/*
 * Adds dependency-injection wiring to a bottom-sheet dialog fragment. The first onAttach wraps the
 * host context in a HiltComponentContext. generatedComponent builds a HiltComponentManager on
 * first use, and the component, cast to OnRetryListener, has onRetry called once. getContext,
 * onGetLayoutInflater and defaultViewModelProviderFactory then expose that wrapper and a Hilt
 * view-model factory to the fragment's views and view models.
 */
package com.soltator.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import managers.HiltComponentContext
import managers.HiltComponentManager
import fragment.flags.FragmentFlagChecker
import components.HiltGeneratedComponent
import app.callbacks4.OnRetryListener
import viewmodel.HiltViewModelFactories

abstract class Hilt_MatchForYouEmptyStateFragment : BottomSheetDialogFragment(),
    HiltGeneratedComponent {
    /**
     * Null until generatedComponent first runs; after that the manager is kept and is not reset
     * anywhere in this class.
     */
    @Volatile
    var componentManager: HiltComponentManager? = null

    val componentLock = Any()

    var injected = false

    /**
     * Creates the wrapper only on the first call and records hasBaseContext from
     * FragmentFlagChecker at the same moment. Later calls do nothing, even if the host context has
     * changed.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = HiltComponentContext(super.getContext(), this)
            hasBaseContext = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    final override fun getContext(): Context? {
        return if (super.getContext() == null && !hasBaseContext) {
            null
        } else {
            ensureComponentContext()
            componentContext
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltViewModelFactories.createForFragment(this, super.defaultViewModelProviderFactory)
    }

    final override fun generatedComponent(): Any? {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    var componentContext: HiltComponentContext? = null

    var hasBaseContext = false
    /**
     * Calling super first makes super.getContext() available before the wrapper is built.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as OnRetryListener).onRetry()
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(HiltComponentContext(inflater, this))
    }

    /**
     * The condition is true on the first attach, when componentContext is still null, or when the
     * wrapper resolves to this very activity; attaching to a different activity makes it false.
     */
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = componentContext
        kotlin.jvm.internal.m_2.g(
            componentContext == null || HiltComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as OnRetryListener).onRetry()
        }
    }
}
