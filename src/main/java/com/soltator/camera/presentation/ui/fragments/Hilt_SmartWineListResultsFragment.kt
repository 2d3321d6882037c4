package com.soltator.camera.presentation.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.camera.SmartWineListVisitor
import ov.g_2
import ov.j_2
import rv.c_2

/**
 * Shared setup for SmartWineListResultsFragment: the wrapped context, a lazily built g_2, and a
 * one-time visit.
 */
abstract class Hilt_SmartWineListResultsFragment : Fragment(), c_2 {
    var componentContext: j_2? = null
    var hasBaseContext = false
    /**
     * Volatile together with componentLock gives double-checked creation: g_2 is built at most
     * once.
     */
    @Volatile
    var componentManager: g_2? = null
    val componentLock = Any()
    var injected = false
    
    fun inject() {
        if (this.componentContext === null) {
            this.componentContext = j_2(super.getContext(), this)
            this.hasBaseContext = lv.a_2.a(super.getContext())
        }
    }
    
    override fun getContext(): Context? {
        // With neither a host context nor a recorded base context there is nothing to wrap, so
        // null is returned.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null
        }

        this.inject()
        return this.componentContext
    }
    

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return nv.a_2.b(this, super.getDefaultViewModelProviderFactory())
    }
    

    public override fun i1(): Any {
        if (this.componentManager == null) {
            synchronized ((this.componentLock)) {
                if (this.componentManager == null) {
                    this.componentManager = g_2(this)
                }
            }
        }

        return this.componentManager!!.i1()
    }
    

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.inject()
        // Both onAttach overloads run on attach; the injected flag makes the visit happen only
        // once.
        if (!this.injected) {
            this.injected = true
            (this.i1() as SmartWineListVisitor).visitSmartWineList(this as SmartWineListResultsFragment)
        }
    }
    

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated here get a j_2 built around the original inflater, the same wrapper type
        // getContext returns.
        return original.cloneInContext(j_2(original, this))
    }
    

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val possibleComponentContext = this.componentContext
        // The check passes only if no wrapper exists yet or g_2.d of the existing one equals this
        // activity.
        kotlin.jvm.internal.m_2.g(possibleComponentContext == null || g_2.d(possibleComponentContext) == activity, "onAttach called multiple times with different Context! " +"Hilt Fragments should not be retained.")
        this.inject()
        if (!this.injected) {
            this.injected = true
            (this.i1() as SmartWineListVisitor).visitSmartWineList(this as SmartWineListResultsFragment)
        }
    }
}
