/*
 * Base fragment that wires HomeFragment into a generated dependency component. getContext and the
 * layout inflater are wrapped in HiltComponentContext, so views and lookups made through them see
 * the component. generatedComponent builds the HiltComponentManager lazily under a lock. On the
 * first attach, whichever onAttach overload runs first casts the component to HomeFragmentCallback
 * and passes the fragment to onHomeFragmentReady. The injected flag keeps that call to once.
 */
package com.soltator.activities.home

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.home2.HomeFragmentCallback

import components.HiltGeneratedComponent

import managers.HiltComponentContext
import managers.HiltComponentManager

import fragment.flags.FragmentFlagChecker

import viewmodel.HiltViewModelFactories

abstract class Hilt_HomeFragment : Fragment(), HiltGeneratedComponent {
    var componentManager: HiltComponentContext? = null
    var componentContextReady = false

    @Volatile
    var generatedComponentManager: HiltComponentManager? = null
    val componentLock = Any()
    var injected = false

    /**
     * Wraps the base context only once. componentContextReady stores the flag checker's answer for
     * that context, and getContext consults it later.
     */
    fun ensureComponentManager() {
        if (componentManager == null) {
            componentManager = HiltComponentContext(super.getContext(), this)
            componentContextReady = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    final override fun getContext(): Context? {
        // With no base context and the flag unset, callers get null rather than a wrapper built
        // around no context.
        if (super.getContext() == null && !componentContextReady) {
            return null
        }
        ensureComponentManager()
        return componentManager
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() =
        HiltViewModelFactories.createForFragment(
            this,
            super.defaultViewModelProviderFactory,
        )

    final override fun generatedComponent(): Any {
        // Double-checked: the field is @Volatile, so a thread that sees it non-null sees a fully
        // built manager. The lock stops two threads from building two managers.
        if (generatedComponentManager == null) {
            synchronized(componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = HiltComponentManager(this)
                }
            }
        }
        return generatedComponentManager!!.generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        // Only the first attach injects. A later attach keeps the dependencies already delivered.
        if (!injected) {
            injected = true
            (generatedComponent() as HomeFragmentCallback).onHomeFragmentReady(this as HomeFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Each call wraps the returned inflater in a new HiltComponentContext rather than reusing
        // componentManager.
        return inflater.cloneInContext(HiltComponentContext(inflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val currentContext = componentManager
        // componentManager keeps the first activity's context. Attaching again to a different
        // activity therefore throws IllegalStateException, while reattaching to the same activity
        // passes.
        check(
            currentContext == null ||
                HiltComponentManager.findActivity(currentContext) === activity,
        ) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        ensureComponentManager()
        if (!injected) {
            injected = true
            (generatedComponent() as HomeFragmentCallback).onHomeFragmentReady(this as HomeFragment)
        }
    }
}
