/*
 * Gives the fragment a Hilt-aware context, lazily builds one FragmentComponentManager, and injects
 * WineExplorerFragment from its component the first time either onAttach overload runs.
 * injectIfNeeded wraps the base context in a HiltComponentContext only once. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so callers and inflated views resolve through
 * this fragment's component. The injected flag keeps injection to a single pass even when both
 * attach callbacks fire.
 */
package com.soltator.wineexplorer.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import managers.HiltComponentContext
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions

abstract class Hilt_WineExplorerFragment protected constructor() : Fragment(), GeneratedComponentManagerHolder {

	@JvmField
	var componentContext: HiltComponentContext? = null

	// True when the getContext() fix is disabled
	@JvmField
	var contextReady = false

	/**
	 * Volatile so the unlocked null check in componentManager() sees a manager that another thread
	 * built under componentLock.
	 */
	@Volatile
	@JvmField
	var componentManager: FragmentComponentManager? = null

	@JvmField
	val componentLock = Any()

	@JvmField
	var injected = false

    /**
     * Builds the wrapper only while none exists. contextReady is read against the same base
     * context at that moment.
     */
    fun injectIfNeeded() {
        if (componentContext == null) {
            componentContext = HiltComponentContext(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun getContext(): Context? {
        // Before attach this returns null unless the fix is disabled. Because componentContext is
        // never cleared here, the first wrapper keeps being returned afterwards.
        if (super.getContext() == null && !contextReady) {
            return null
        }
        injectIfNeeded()
        return componentContext
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun componentManager(): FragmentComponentManager {
        if (componentManager == null) {
            // Double-checked locking means only one thread builds the manager. Later calls skip
            // the lock.
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // Not null here, because the block above has assigned it.
        return componentManager!!
    }

    final override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectIfNeeded()
        // Guards against a second injection, since both attach overloads can run on the same
        // attach.
        if (!injected) {
            injected = true
            (generatedComponent() as WineExplorerFragment_GeneratedInjector).injectWineExplorerFragment(this as WineExplorerFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Each call wraps the inflater in a new HiltComponentContext, so inflated views reach this
        // fragment's component.
        return inflater.cloneInContext(HiltComponentContext(inflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = this.componentContext
        // A re-attach must resolve to the same activity as the existing wrapper. A different
        // activity fails the check instead of reusing a stale context.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        injectIfNeeded()
        if (!injected) {
            injected = true
            (generatedComponent() as WineExplorerFragment_GeneratedInjector).injectWineExplorerFragment(this as WineExplorerFragment)
        }
    }
}
