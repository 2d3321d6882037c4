/*
 * Wraps the fragment's context, builds a dependency component lazily and injects the
 * WineActionsFragmentV2 subclass into it when the fragment is attached. getContext and both
 * onAttach overloads go through initContextWrapper, so the wrapper is created only once from the
 * host context. Both onAttach overloads inject through the component from generatedComponent. The
 * injectionDone flag makes sure this injection runs once. The view model factory and the layout
 * inflater are also routed through this class, so views and view models get the wrapped context.
 */
package com.soltator.winedetails

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fragment.flags.FragmentFlagChecker
import components.HiltGeneratedComponent
import managers.HiltComponentContext
import managers.HiltComponentManager
import viewmodel.HiltViewModelFactories
import wineactions.WineActionsFragmentV2Injector

abstract class Hilt_WineActionsFragmentV2 : BottomSheetDialogFragment(), HiltGeneratedComponent {
    var componentContextWrapper: HiltComponentContext? = null
    @Volatile
    var componentManager: HiltComponentManager? = null
    val componentLock = Any()
    var hasGeneratedContext = false
    var injectionDone = false

    /**
     * The first call wins: later calls keep the wrapper built from the first host context. The
     * flag checker's result for that host context decides whether getContext keeps answering while
     * detached.
     */
    fun initContextWrapper() {
        if (componentContextWrapper == null) {
            val context = super.getContext()
            componentContextWrapper = HiltComponentContext(context, this)
            hasGeneratedContext = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    final override fun getContext(): Context? {
        // While detached, null is returned unless hasGeneratedContext is set; if it is set, the
        // wrapper built earlier is returned instead.
        if (super.getContext() == null && !hasGeneratedContext) {
            return null
        } else {
            initContextWrapper()
            return componentContextWrapper
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactories.createForFragment(
            this,
            super.defaultViewModelProviderFactory
        )

    /**
     * The volatile field lets the unlocked read see a manager published by another thread, and the
     * lock ensures at most one manager is created.
     */
    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        // Dependencies are injected only once, on the first attach
        if (!injectionDone) {
            injectionDone = true
            // The cast succeeds only for WineActionsFragmentV2 instances, so this base can't serve
            // other fragments.
            val fragment = this as WineActionsFragmentV2
            val wineActionsFragmentV2Injector = this.generatedComponent() as WineActionsFragmentV2Injector
            wineActionsFragmentV2Injector.injectWineActionsFragmentV2(fragment)
        }
    }

    final override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        // Each inflater request gets a fresh clone bound to a new wrapper around the parent
        // inflater.
        return inflater.cloneInContext(HiltComponentContext(inflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Throws IllegalStateException when a wrapper already exists and its activity differs from
        // the newly attached one.
        check(
            componentContextWrapper == null || HiltComponentManager.findActivity(
                componentContextWrapper!!
            ) == activity
        ) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
        initContextWrapper()
        if (!injectionDone) {
            injectionDone = true
            val fragment = this as WineActionsFragmentV2
            val wineActionsFragmentV2Injector = this.generatedComponent() as WineActionsFragmentV2Injector
            wineActionsFragmentV2Injector.injectWineActionsFragmentV2(fragment)
        }
    }
}
