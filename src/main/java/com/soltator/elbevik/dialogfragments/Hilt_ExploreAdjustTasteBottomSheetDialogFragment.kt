/*
 * Adds an injection step on top of BaseExploreFilterSelectBottomSheetDialogFragment, keeping its
 * own wrapper context, flag and injected marker. Attaching first wraps the context, and then
 * inject hands this fragment once to the component cast as AdjustTasteListener. getContext,
 * inject, both onAttach overloads and onGetLayoutInflater are final here and route through wrapper
 * contexts.
 */
package com.soltator.elbevik.dialogfragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import fragment.flags.FragmentFlagChecker
import app.explore.listeners.AdjustTasteListener
import managers.HiltComponentContext
import managers.HiltComponentManager

abstract class Hilt_ExploreAdjustTasteBottomSheetDialogFragment : BaseExploreFilterSelectBottomSheetDialogFragment() {

    /**
     * Built on the first ensureComponentManager call and returned by getContext after that.
     */
    var entryComponentContext: HiltComponentContext? = null

    /**
     * When true, getContext builds and returns the wrapper even if the base context is null.
     */
    var entryDisableContextWrapper = false

    var entryInjected = false

    /**
     * Only the first call builds the wrapper and reads the flag; later calls change nothing.
     */
    fun ensureComponentManager() {
        if (entryComponentContext == null) {
            val context = super.getContext()
            entryComponentContext = HiltComponentContext(context, this)
            entryDisableContextWrapper = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    final override fun inject() {
        // entryInjected is set before the call, so repeated attaches or any re-entry inject only
        // once.
        if (!entryInjected) {
            entryInjected = true
            (generatedComponent() as AdjustTasteListener).onAdjustTasteChanged(
                this as ExploreAdjustTasteBottomSheetDialogFragment
            )
        }
    }

    final override fun getContext(): Context? {
        if (super.getContext() == null && !entryDisableContextWrapper) {
            return null
        }
        ensureComponentManager()
        return entryComponentContext
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        inject()
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // A new wrapper is made around the inflater on each call, separate from
        // entryComponentContext.
        return layoutInflater.cloneInContext(HiltComponentContext(layoutInflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Null on the first attach, so the check passes and ensureComponentManager then fills it.
        val componentContext = entryComponentContext
        // A retained fragment must not be attached to a different activity.
        check(componentContext == null || HiltComponentManager.findActivity(componentContext) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        ensureComponentManager()
        inject()
    }
}
