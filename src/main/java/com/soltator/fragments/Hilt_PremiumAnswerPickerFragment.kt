/*
 * Gives a fragment its dependency-injection component. The context, the layout inflater and the
 * view-model factory are routed through a HiltComponentContext and HiltViewModelFactories. On
 * attach, the fragment is passed once to the component's injectPremiumAnswerPicker. The component
 * comes from a HiltComponentManager built lazily under componentLock. Injection casts this to
 * PremiumAnswerPickerFragment, so only that subclass can attach without a ClassCastException.
 */
package com.soltator.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import managers.HiltComponentContext
import managers.HiltComponentManager
import fragment.flags.FragmentFlagChecker
import components.HiltGeneratedComponent
import app.callbacks4.PremiumAnswerPickerInjector
import viewmodel.HiltViewModelFactories

abstract class Hilt_PremiumAnswerPickerFragment : Fragment(), HiltGeneratedComponent {
    @Volatile
    var componentManager: HiltComponentManager? = null

    /**
     * Lock object used only by generatedComponent, to create componentManager once.
     */
    val componentLock = Any()

    var injected = false

    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = HiltComponentContext(super.getContext(), this)
            hasBaseContext = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null only while there is neither a base context nor a true hasBaseContext. Any other
     * call builds the wrapper if needed and returns it.
     */
    final override fun getContext(): Context? {
        return if (super.getContext() == null && !hasBaseContext) {
            null
        } else {
            ensureComponentContext()
            componentContext
        }
    }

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
    /**
     * Unlike the other overrides this one is not final, so a subclass may override it. Such an
     * override has to call super for the wrapper and the injection to happen.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as PremiumAnswerPickerInjector).injectPremiumAnswerPicker(this as PremiumAnswerPickerFragment)
        }
    }

    /**
     * Each call clones the inflater into a new HiltComponentContext that wraps it.
     */
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(HiltComponentContext(inflater, this))
    }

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
            (generatedComponent() as PremiumAnswerPickerInjector).injectPremiumAnswerPicker(this as PremiumAnswerPickerFragment)
        }
    }
}
