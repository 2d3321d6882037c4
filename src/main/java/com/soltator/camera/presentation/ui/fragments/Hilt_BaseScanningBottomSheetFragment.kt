/*
 * Prepares BaseScanningBottomSheetFragment for injection on top of a bottom sheet dialog. Both
 * getContext and onGetLayoutInflater hand out HiltComponentContext wrappers, and default view
 * models come from Hilt's fragment factory. Each onAttach overload runs inject first and then the
 * guarded visit, in which the component is cast to BottomSheetVisitor and given the fragment cast
 * to BaseScanningBottomSheetFragment. Because of that cast, only that subclass can extend this
 * class.
 */
package com.soltator.camera.presentation.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.camera.BottomSheetVisitor
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import managers.HiltComponentManager
import managers.HiltComponentContext
import components.HiltGeneratedComponent

/**
 * Shared setup for this bottom sheet: the wrapped context, a lazily built HiltComponentManager, and a one-time
 * visit.
 */
abstract class Hilt_BaseScanningBottomSheetFragment : BottomSheetDialogFragment(),
    HiltGeneratedComponent {
    /**
     * Created by the first inject() and never replaced. The Activity overload of onAttach checks
     * it against the new activity.
     */
    var componentContext: HiltComponentContext? = null
    /**
     * Holds the FragmentGetContextFix flag, read when the wrapper is created. When true,
     * getContext keeps returning the wrapper even after super.getContext() becomes null.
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
     * Set to true before the visit call, so repeated attaches do not visit this instance again.
     */
    var injected = false

    /**
     * Only the first call with a null componentContext wraps super.getContext(). Later calls
     * change nothing.
     */
    fun inject() {
        if (componentContext == null) {
            componentContext = HiltComponentContext(super.getContext(), this)
            hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Example: before any attach, super.getContext() is null and hasBaseContext is false, so the
     * method returns null. After attach it returns the wrapper, never the raw context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !hasBaseContext) {
            return null
        }
        inject()
        return componentContext
    }

    /**
     * Recomputed on every read. Fragment's own default factory is handed to Hilt's fragment
     * factory as the delegate.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )
    }

    /**
     * The unlocked check skips the lock once the manager exists. The check inside the lock stops
     * two threads that both saw null from each building a manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(
                componentLock
            ) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // inject runs before the visit, so componentContext is already set when the component
        // visits the fragment.
        inject()
        if (!injected) {
            injected = true
            (generatedComponent() as BottomSheetVisitor).visitScanningBottomSheet(
                this as BaseScanningBottomSheetFragment
            )
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated here get a HiltComponentContext built around the original inflater, the same wrapper type
        // getContext returns.
        return original.cloneInContext(
            HiltComponentContext(original, this)
        )
    }

    /**
     * For the Activity overload, the retained-fragment check runs before the same inject and
     * guarded visit as the Context overload.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext =
            this.componentContext
        // The check passes only if no wrapper exists yet or HiltComponentManager.findActivity of the existing one equals this
        // activity.
        kotlin.jvm.internal.m_2.g(
(
                componentContext == null || HiltComponentManager.findActivity(componentContext) == activity
                ),
"onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained."
        )
        inject()
        if (!injected) {
            injected = true
            (generatedComponent() as BottomSheetVisitor).visitScanningBottomSheet(
                this as BaseScanningBottomSheetFragment
            )
        }
    }
}
