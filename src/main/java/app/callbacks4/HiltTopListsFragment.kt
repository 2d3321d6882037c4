/*
 * Sets up dependency injection for the top-lists fragment on top of BaseFragment. One
 * HiltComponentManager is created lazily and kept, the fragment is injected once on its first
 * attach, and its Context and LayoutInflater are wrapped in HiltComponentContext so code and views
 * reached through them see the component. The order follows the fragment lifecycle: onAttach
 * builds the wrapper and injects, then getContext hands out that wrapper. Every override here is
 * final, so subclasses cannot skip these steps.
 */
package app.callbacks4

import android.os.Bundle
import android.view.LayoutInflater
import components.HiltGeneratedComponent
import fragment.flags.FragmentFlagChecker
import managers.HiltComponentContext
import managers.HiltComponentManager

abstract class HiltTopListsFragment
    : com.soltator.fragments.BaseFragment(), HiltGeneratedComponent {
    // Read outside the lock in generatedComponent, so Volatile makes a manager created on one
    // thread visible to others.
    @Volatile
    private var componentManager: HiltComponentManager? = null

    private val componentLock = Any()

    // Both onAttach overloads can run for one attach; this flag keeps injection to a single run.
    private var injected = false

    // When true, getContext keeps returning the wrapper even after the fragment's own context has
    // become null.
    private var contextInjected = false

    private var componentContext: HiltComponentContext? = null

    private fun initContextIfNeeded() {
        // The wrapper is built only once; onAttach(Activity) rejects a later attach to a different
        // activity.
        if (componentContext == null) {
            componentContext = HiltComponentContext(super.getContext(), this)
            contextInjected = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    public final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                // Checked again under the lock, so two threads racing past the first check create
                // only one manager.
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    public final override fun getContext(): android.content.Context? {
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        initContextIfNeeded()
        return componentContext
    }

    public final override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory get() = viewmodel.HiltViewModelFactories.createForFragment(this, super.defaultViewModelProviderFactory)

    public final override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        initContextIfNeeded()
        if (!injected) {
            injected = true
            (generatedComponent() as TopListsFragment_GeneratedInjector).injectTopListsFragment(this as com.soltator.fragments.TopListsFragment)
        }
    }

    public final override fun onGetLayoutInflater(savedInstanceState: Bundle?) : LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Each inflater is wrapped again, so views inflated through it get the component context.
        return inflater.cloneInContext(HiltComponentContext(inflater, this))
    }

    @SuppressWarnings("deprecation") public final override fun onAttach(activity: android.app.Activity) {
        super.onAttach(activity)
        val currentContext = componentContext
        check(currentContext == null || HiltComponentManager.findActivity(currentContext) == activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initContextIfNeeded()
        if (!injected) {
            injected = true
            (generatedComponent() as TopListsFragment_GeneratedInjector).injectTopListsFragment(this as com.soltator.fragments.TopListsFragment)
        }
    }
}
