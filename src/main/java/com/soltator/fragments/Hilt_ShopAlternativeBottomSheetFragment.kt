/*
 * Prepares a bottom-sheet dialog fragment for injection. Whichever onAttach overload runs first
 * builds the HiltComponentContext wrapper and passes the fragment, cast to
 * ShopAlternativeBottomSheetFragment, to the component's injectShopAlternative. The injected flag
 * stops a second pass. The component comes from a HiltComponentManager that generatedComponent
 * creates on first use, and the wrapper is what getContext and the cloned layout inflater hand
 * out.
 */
package com.soltator.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import managers.HiltComponentContext
import managers.HiltComponentManager
import fragment.flags.FragmentFlagChecker
import components.HiltGeneratedComponent
import app.callbacks4.ShopAlternativeInjector
import viewmodel.HiltViewModelFactories

abstract class Hilt_ShopAlternativeBottomSheetFragment : BottomSheetDialogFragment(),
    HiltGeneratedComponent {
    @Volatile
    var componentManager: HiltComponentManager? = null

    val componentLock = Any()

    /**
     * Set to true just before injecting, so the flag already reads true if the other onAttach
     * overload runs afterwards.
     */
    var injected = false

    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = HiltComponentContext(super.getContext(), this)
            hasBaseContext = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * A fragment with no base context gets null unless hasBaseContext was recorded as true.
     * Otherwise callers receive the component wrapper, never super's context.
     */
    final override fun getContext(): Context? {
        return if (super.getContext() == null && !hasBaseContext) {
            null
        } else {
            ensureComponentContext()
            componentContext
        }
    }

    /**
     * Not cached: every read asks HiltViewModelFactories to wrap the base class's default factory.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltViewModelFactories.createForFragment(this, super.defaultViewModelProviderFactory)
    }

    final override fun generatedComponent(): Any? {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    var componentContext: HiltComponentContext? = null

    var hasBaseContext = false
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as ShopAlternativeInjector).injectShopAlternative(this as ShopAlternativeBottomSheetFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(HiltComponentContext(inflater, this))
    }

    /**
     * Checks that an existing wrapper still resolves to the activity now attaching; attaching to
     * another activity makes the condition false.
     */
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = componentContext
        kotlin.jvm.internal.m_2.g(
            componentContext == null || HiltComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as ShopAlternativeInjector).injectShopAlternative(this as ShopAlternativeBottomSheetFragment)
        }
    }
}
