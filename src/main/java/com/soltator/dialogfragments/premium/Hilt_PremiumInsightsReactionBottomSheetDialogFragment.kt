/*
 * Bottom-sheet base that attaches a component from a lazily built HiltComponentManager to its
 * PremiumInsightsReactionBottomSheetDialogFragment subclass. The attach path runs super.onAttach,
 * then builds the HiltComponentContext wrapper, then passes the subclass once to
 * PremiumInsightsReactionListener.onPremiumInsightsReaction. componentContext, componentManager
 * and injected are shared by both onAttach overloads and getContext.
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
import app.premium.PremiumInsightsReactionListener
import viewmodel.HiltViewModelFactories

public abstract class Hilt_PremiumInsightsReactionBottomSheetDialogFragment: BottomSheetDialogFragment(),
        HiltGeneratedComponent {
    @Volatile
    var componentManager: HiltComponentManager? = null

    val componentLock = Any()

    /**
     * Flips before the listener call, so the overload that runs second, or any later attach, does
     * not call it again.
     */
    var injected = false

    var componentContext: HiltComponentContext? = null

    var contextFixNeeded = false

    /**
     * Initializes the outer component context (`componentContext`) if it has not yet been initialized.
     */
    fun initComponentContext() {
        if (componentContext == null) {
            // Kept for the fragment's lifetime; onAttach(Activity) checks later activities against
            // the one it wraps.
            componentContext = HiltComponentContext(super.getContext(), this)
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
     * Evaluated on every read, so the superclass default factory is wrapped anew each time.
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
        // The casts throw ClassCastException if the component lacks
        // PremiumInsightsReactionListener or this instance is not a
        // PremiumInsightsReactionBottomSheetDialogFragment.
        if (!injected) {
            injected = true
            (generatedComponent() as PremiumInsightsReactionListener)
                    .onPremiumInsightsReaction(this as PremiumInsightsReactionBottomSheetDialogFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Builds a new wrapper around the inflater on each call, so views inflated from the clone
        // resolve the component context.
        return layoutInflater.cloneInContext(HiltComponentContext(layoutInflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Make sure that the activity used for onAttach is consistent with any earlier uses of the
        // context.
        val componentContext = componentContext
        // True when no wrapper exists yet or when it resolves to this very activity instance.
        kotlin.jvm.internal.m_2.g(
                componentContext == null || activity === HiltComponentManager.findActivity(componentContext),
                "onAttach called multiple times with different Context! Hilt Fragments should not be" +
                        " retained."
        )
        initComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as PremiumInsightsReactionListener)
                    .onPremiumInsightsReaction(this as PremiumInsightsReactionBottomSheetDialogFragment)
        }
    }
}
