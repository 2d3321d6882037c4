/*
 * Wires a fragment into a dependency-injection component. On attach, ensureComponentContext wraps
 * the host context in a HiltComponentContext, generatedComponent lazily builds one
 * HiltComponentManager, and the component's visitEvvaRix receives the fragment once. getContext,
 * onGetLayoutInflater and defaultViewModelProviderFactory then route the context, inflated views
 * and view models through that component. ensureComponentContext has to run after super.onAttach,
 * while super.getContext() is non-null.
 */
package com.soltator.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import managers.HiltComponentContext
import managers.HiltComponentManager
import fragment.flags.FragmentFlagChecker
import components.HiltGeneratedComponent
import app.callbacks4.EvvaRixVisitor
import viewmodel.HiltViewModelFactories

/**
 * Base class for EvvaRixScoreFragment. onAttach casts `this` to that type, so any other
 * subclass fails with a ClassCastException.
 */
abstract class Hilt_EvvaRixScoreFragment : Fragment(), HiltGeneratedComponent {
    @Volatile
    var componentManager: HiltComponentManager? = null

    val componentLock = Any()

    /**
     * Both onAttach overloads try to inject, and this flag is set before the call, so only the
     * first of them does it.
     */
    var injected = false

    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = HiltComponentContext(super.getContext(), this)
            hasBaseContext = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null only when no base context exists and hasBaseContext is false. Otherwise it
     * hands out the wrapper, so callers never see the raw host context.
     */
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

    /**
     * Double-checked locking on componentLock: once a manager exists the lock is skipped, and the
     * inner check stops a racing thread from replacing a manager built meanwhile.
     */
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
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as EvvaRixVisitor).visitEvvaRix(this as EvvaRixScoreFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(HiltComponentContext(inflater, this))
    }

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
            (generatedComponent() as EvvaRixVisitor).visitEvvaRix(this as EvvaRixScoreFragment)
        }
    }
}
