/*
 * Supplies Hilt injection for PremiumGiftRedemptionBottomSheet. It lazily builds a
 * FragmentComponentManager, wraps the fragment's context and layout inflater in Hilt's context
 * wrapper, and injects the fragment from whichever onAttach overload runs first. The injected flag
 * is set before injecting, so each instance is injected at most once.
 */
package com.soltator.checkout.fragments.premium

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.soltator.bottomsheet.BaseBottomSheetDialogFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import injection.PremiumGiftRedemptionBottomSheetInjector

abstract class Hilt_PremiumGiftRedemptionBottomSheet<T: ViewBinding>: BaseBottomSheetDialogFragment<T>(), GeneratedComponentManager<Any> {
    /**
     * Double-checked locking in generatedComponent depends on this field being volatile, so
     * threads that read it outside the lock see the fully assigned manager.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock= Object()
    private var contextInjected = false
    private lateinit var componentContext: ContextWrapper
    private var injected = false

    private fun initComponentContext() {
        // The wrapper is built once from the first base context; later calls keep that first
        // wrapper.
        if (!this::componentContext.isInitialized) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // When the context fix is disabled, getContext keeps returning the wrapper even after
            // the base context becomes null.
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun getContext(): Context? {
        // Before attachment the base context is null, so this returns null unless contextInjected
        // was set by an earlier attach.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return (componentManager as FragmentComponentManager).generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            // This cast throws ClassCastException unless the component implements the injector and
            // this instance is a PremiumGiftRedemptionBottomSheet.
            val injector = generatedComponent() as PremiumGiftRedemptionBottomSheetInjector
            injector.inject(this as PremiumGiftRedemptionBottomSheet)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater onto the wrapped context means views inflated by this fragment see
        // the fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Reattaching to a different activity after the wrapper exists throws
        // IllegalStateException, so the wrapper never points at a stale activity.
        check (!this::componentContext.isInitialized || FragmentComponentManager.findActivity(componentContext) == activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initComponentContext()
        if (!injected) {
            injected = true
            val injector = generatedComponent() as PremiumGiftRedemptionBottomSheetInjector
            injector.inject(this as PremiumGiftRedemptionBottomSheet)
        }
    }
}
