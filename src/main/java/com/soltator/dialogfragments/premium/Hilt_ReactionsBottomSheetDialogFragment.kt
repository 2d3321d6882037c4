/*
 * Bottom-sheet base that gives the ReactionsBottomSheetDialogFragment subclass access to a
 * component from one HiltComponentManager created on demand. The first attach builds the
 * HiltComponentContext that getContext returns and calls ReactionsListener.onReactions with the
 * subclass; the injected flag stops repeat calls. The inflater and the ViewModel factory are
 * wrapped on each request rather than cached.
 */
package com.soltator.dialogfragments.premium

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
import app.premium.ReactionsListener
import viewmodel.HiltViewModelFactories

abstract class Hilt_ReactionsBottomSheetDialogFragment() : BottomSheetDialogFragment(),
        HiltGeneratedComponent {
    @Volatile var componentManager: HiltComponentManager? = null
    /**
     * Guards only the creation of componentManager; reads after that take no lock.
     */
    val componentLock = Any()
    var injected = false

    var componentContext: HiltComponentContext? = null
    var contextFixNeeded = false

    /**
     * Initializes the outer component context (`componentContext`) if it has not yet been initialized.
     */
    fun initComponentContext() {
        // Only the first call does work, so the wrapper and the flag reflect the first host
        // context seen.
        if (componentContext == null) {
            this.componentContext = HiltComponentContext(super.getContext(), this)
            contextFixNeeded = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    // Hands out the wrapping component context instead of the plain fragment context.
    final override fun getContext(): Context? {
        if (super.getContext() == null && !contextFixNeeded) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    /**
     * Passes this fragment and the superclass default factory; because this is a getter, each
     * access builds a new factory.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltViewModelFactories.createForFragment(
                this, super.defaultViewModelProviderFactory)
    }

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

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        // Only the first attach reaches onReactions; a second attach, even to a new host, is
        // skipped.
        if (!injected) {
            injected = true
            (generatedComponent() as ReactionsListener).onReactions(this as ReactionsBottomSheetDialogFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // The clone keeps the original inflater's settings but reports the wrapper as its context.
        return layoutInflater.cloneInContext(HiltComponentContext(layoutInflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Make sure that the activity used for onAttach is consistent with any earlier uses of the
        // context.
        val componentContext = componentContext
        // Requires either no wrapper yet or a wrapper that resolves to this activity; reattaching
        // a kept fragment to another activity makes this false.
        kotlin.jvm.internal.m_2.g(
                componentContext == null || activity === HiltComponentManager.findActivity(componentContext),
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        .toString() +
                        " retained."
        )
        initComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as ReactionsListener).onReactions(this as ReactionsBottomSheetDialogFragment)
        }
    }
}
