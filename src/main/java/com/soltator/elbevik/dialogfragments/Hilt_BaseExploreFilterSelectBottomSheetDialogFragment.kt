/*
 * Wires a bottom sheet fragment into dependency injection. On either onAttach overload, the
 * fragment wraps its context in a HiltComponentContext and then injects once by handing itself to
 * the component cast as BaseFilterSelectListener. getContext, the layout inflater and the view
 * model factory all go through wrappers, and the component manager is created lazily under a lock.
 */
package com.soltator.elbevik.dialogfragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import components.HiltGeneratedComponent
import fragment.flags.FragmentFlagChecker
import app.explore.listeners.BaseFilterSelectListener
import managers.HiltComponentContext
import managers.HiltComponentManager
import viewmodel.HiltViewModelFactories

abstract class Hilt_BaseExploreFilterSelectBottomSheetDialogFragment :
    BottomSheetDialogFragment(), HiltGeneratedComponent {

    var componentContext: HiltComponentContext? = null

    /**
     * When true, getContext returns the wrapper even while the base context is null.
     */
    var disableContextWrapper = false

    /**
     * Volatile so that the unlocked null check in generatedComponent sees an assignment made by
     * another thread.
     */
    @Volatile
    var componentManager: HiltComponentManager? = null

    val componentLock = Any()

    /**
     * Both onAttach overloads call inject, and this flag keeps the second call from injecting
     * again.
     */
    var injected = false

    /**
     * Builds the wrapper context and reads the flag only on the first call; it does not create
     * componentManager.
     */
    private fun ensureComponentManager() {
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = HiltComponentContext(context, this)
            disableContextWrapper = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    open fun inject() {
        if (!injected) {
            // Set before the call, so a re-entrant inject returns at once.
            injected = true
            (generatedComponent() as BaseFilterSelectListener).onBaseFilterSelected(
                this as BaseExploreFilterSelectBottomSheetDialogFragment
            )
        }
    }

    override fun getContext(): Context? {
        // Example: before attach the base context is null, so with the flag false this returns
        // null instead of building a wrapper.
        if (super.getContext() == null && !disableContextWrapper) {
            return null
        }
        ensureComponentManager()
        return componentContext
    }

    /**
     * Evaluated on every access, so the default factory is wrapped anew each time.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltViewModelFactories.createForFragment(this, super.defaultViewModelProviderFactory)
    }

    // Creates the component manager once, guarded by double-checked locking.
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        inject()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Each call wraps the inflater in a fresh HiltComponentContext rather than reusing
        // componentContext.
        return layoutInflater.cloneInContext(HiltComponentContext(layoutInflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Read before ensureComponentManager, so on the first attach it is null and the check
        // passes.
        val componentContext = componentContext
        // A retained fragment must not be attached to a different activity.
        check(componentContext == null || HiltComponentManager.findActivity(componentContext) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        ensureComponentManager()
        inject()
    }
}
