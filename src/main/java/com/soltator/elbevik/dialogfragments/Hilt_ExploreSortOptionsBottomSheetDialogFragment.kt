/*
 * A bottom sheet dialog fragment base that wraps its context and layout inflater in
 * HiltComponentContext and lazily builds one HiltComponentManager behind a lock. On its first
 * attach it casts the generated component to SortOptionsListener and passes itself, as
 * ExploreSortOptionsBottomSheetDialogFragment, to onSortOptionSelected. Both onAttach overloads
 * share the injected flag, so that call happens once. getContext returns null until a base context
 * exists, unless contextReady was set from FragmentFlagChecker.
 */
package com.soltator.elbevik.dialogfragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.explore.listeners.SortOptionsListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fragment.flags.FragmentFlagChecker
import managers.HiltComponentContext
import managers.HiltComponentManager
import components.HiltGeneratedComponent
import viewmodel.HiltViewModelFactories

abstract class Hilt_ExploreSortOptionsBottomSheetDialogFragment : BottomSheetDialogFragment(),
    HiltGeneratedComponent {
    var componentContext: HiltComponentContext? = null

    var contextReady = false

    @Volatile
    var componentManager: HiltComponentManager? = null

    val componentLock = Any()

    var injected = false

    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext =
                HiltComponentContext(super.getContext(), (this))
            contextReady = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null only when there is no base context and contextReady is false; otherwise it
     * builds the wrapper on demand and keeps returning that same wrapper.
     */
    final override fun getContext(): Context? {
        if (super.getContext() == null && !contextReady) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltViewModelFactories.createForFragment(
            (this),
            super.defaultViewModelProviderFactory,
        )
    }

    /**
     * Double-checked locking: the volatile field and componentLock make sure only one manager is
     * created when several threads race, and later calls skip the lock.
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        // The flag is set before the call, so a later onAttach overload does not repeat the
        // listener call.
        if (injected == false) {
            injected = true
            (generatedComponent() as SortOptionsListener).onSortOptionSelected((this as ExploreSortOptionsBottomSheetDialogFragment))
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Each call wraps a fresh HiltComponentContext around the inflater rather than reusing
        // componentContext.
        return layoutInflater.cloneInContext(HiltComponentContext(layoutInflater, (this)))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextThemeWrapper = componentContext
        // Throws if an earlier attach wrapped a context whose activity differs from this one, as
        // happens when a retained fragment is attached to a new activity.
        check(contextThemeWrapper == null || HiltComponentManager.findActivity(contextThemeWrapper) === activity) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
        initializeComponentContext()
        if (injected == false) {
            injected = true
            (generatedComponent() as SortOptionsListener).onSortOptionSelected((this as ExploreSortOptionsBottomSheetDialogFragment))
        }
    }
}
