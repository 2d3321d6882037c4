/*
 * Prepares RecentScansFragment for injection. The first inject() wraps the base context in a
 * HiltComponentContext, and getContext and onGetLayoutInflater both hand out that wrapper type.
 * Hilt's fragment factory supplies default view models. On attach, the component comes from a
 * HiltComponentManager created on demand; it is cast to RecentScansVisitor and visits the fragment
 * cast to RecentScansFragment. The injected flag limits this visit to one per instance across both
 * onAttach overloads.
 */
package com.soltator.camera.presentation.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.camera.RecentScansVisitor
import managers.HiltComponentManager
import managers.HiltComponentContext
import components.HiltGeneratedComponent

/**
 * Shared setup for RecentScansFragment: the wrapped context, a lazily built HiltComponentManager, and a one-time
 * visit.
 */
abstract class Hilt_RecentScansFragment : Fragment(), HiltGeneratedComponent {
    /**
     * Stays null until inject(). Once set it is never replaced, so later attaches reuse the first
     * wrapper.
     */
    var componentContext: HiltComponentContext? = null
    /**
     * Records FragmentGetContextFix.isFragmentGetContextFixDisabled for the first base context.
     * When true, getContext returns the wrapper even while super.getContext() is null.
     */
    var hasBaseContext = false
    /**
     * Volatile together with componentLock gives double-checked creation: HiltComponentManager is built at most
     * once.
     */
    @Volatile
    var componentManager: HiltComponentManager? = null
    val componentLock = Any()
    /**
     * Guards the visit. It is set before the visit call is made.
     */
    var injected = false
    
    /**
     * Does nothing once componentContext exists, so calls from getContext and both onAttach
     * overloads create only one wrapper.
     */
    fun inject() {
        if (this.componentContext === null) {
            this.componentContext = HiltComponentContext(super.getContext(), this)
            this.hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
    
    /**
     * Returns null only while detached with hasBaseContext false. In every other case it makes
     * sure the wrapper exists and returns it.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !this.hasBaseContext) {
            return null
        }

        this.inject()
        return this.componentContext
    }
    

    /**
     * Recomputed on each read, with Fragment's own default factory passed to Hilt as the delegate.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }
    

    /**
     * The lock is taken only while the manager is still null, and the second null check inside it
     * keeps creation to one manager.
     */
    public override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized ((this.componentLock)) {
                if (this.componentManager == null) {
                    this.componentManager = HiltComponentManager(this)
                }
            }
        }

        return this.componentManager!!.generatedComponent()
    }
    

    /**
     * inject runs before the visit, so the wrapper context is in place when the component visits
     * the fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.inject()
        if (!this.injected) {
            this.injected = true
            (this.generatedComponent() as RecentScansVisitor).visitRecentScans(this as RecentScansFragment)
        }
    }
    

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated here get a HiltComponentContext built around the original inflater, the same wrapper type
        // getContext returns.
        return original.cloneInContext(HiltComponentContext(original, this))
    }
    

    /**
     * Both overloads may run during one attach. The injected flag keeps whichever runs second from
     * visiting again.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val possibleComponentContext = this.componentContext
        // The check passes only if no wrapper exists yet or HiltComponentManager.findActivity of the existing one equals this
        // activity.
        kotlin.jvm.internal.m_2.g(possibleComponentContext == null || HiltComponentManager.findActivity(possibleComponentContext) == activity, "onAttach called multiple times with different Context! " +"Hilt Fragments should not be retained.")
        this.inject()
        if (!this.injected) {
            this.injected = true
            (this.generatedComponent() as RecentScansVisitor).visitRecentScans(this as RecentScansFragment)
        }
    }
}
