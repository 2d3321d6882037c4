/*
 * Base class that wires a bottom-sheet fragment into Hilt's generated components. The component
 * context is created on the first attach or the first getContext call. The component itself is
 * built lazily under a lock. The first onAttach triggers a one-time refresh through that
 * component, and the layout inflater and ViewModel factory are both routed through Hilt helpers.
 */
package com.soltator.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import components.HiltGeneratedComponent
import fragment.flags.FragmentFlagChecker
import managers.HiltComponentContext
import managers.HiltComponentManager
import viewmodel.HiltViewModelFactories
import app.callbacks4.Refreshable

abstract class Hilt_ConnectFriendsBottomSheetFragment: BottomSheetDialogFragment(),
    HiltGeneratedComponent {
    /**
     * Wrapper around the host context; null until inject runs. getContext returns it in place of
     * the plain host context.
     */
    private var componentManager: HiltComponentContext? = null

    private var contextWrapperDisabled: Boolean = false

    @Volatile
    private var generatedComponent: HiltComponentManager? = null

    private val componentLock: Any = Object()

    private var injected: Boolean = false

    /**
     * Runs its body only once: the wrapper and the flag come from the host context present at that
     * first call, and later calls change nothing.
     */
    public fun inject(): Unit {
        if (componentManager == null) {
            componentManager = HiltComponentContext(super.getContext(), this)
            contextWrapperDisabled = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Before attach, with no host context, this returns null. After inject has built the
        // wrapper, it always returns that wrapper, because the flag can only be set alongside it.
        if (super.getContext() == null && !contextWrapperDisabled) {
            return null
        }
        inject()
        return componentManager
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltViewModelFactories.createForFragment(this,
            super.defaultViewModelProviderFactory)
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second check under componentLock stops two threads from each building a manager.
        if (generatedComponent == null) {
            synchronized(componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = HiltComponentManager(this)
                }
            }
        }
        return generatedComponent!!.generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
        // injected makes the refresh run once, even though both onAttach overloads can be called
        // for the same attach.
        if (!injected) {
            injected = true
            (generatedComponent() as
                Refreshable).refresh()
        }
    }

    public override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val localInflater = super.onGetLayoutInflater(savedInstanceState)
        // Each inflater handed out for this fragment is cloned with a Hilt context wrapper, so
        // views inflated through it see that wrapper as their context.
        return localInflater.cloneInContext(HiltComponentContext(localInflater, this))
    }

    public override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextComponentManager: HiltComponentContext? = componentManager
        // The condition holds on a first attach, when componentManager is still null, or when the
        // existing wrapper's activity is the same instance being attached.
        kotlin.jvm.internal.m_2.g(contextComponentManager == null || HiltComponentManager.findActivity(contextComponentManager)
            === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        inject()
        if (!injected) {
            injected = true
            (generatedComponent() as
                Refreshable).refresh()
        }
    }
}
