/*
 * Base class for WineListSortOptionsBottomSheetDialogFragment. Like the other bases, it builds a
 * component lazily and wraps the host context at attach, but on the first attach it casts the
 * component to ActionCompleteCallback and calls onActionComplete instead of injecting. getContext
 * returns the HiltComponentContext once built. Inflaters and the view-model factory are wrapped
 * around this fragment.
 */
package com.soltator.dialogfragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.dialogs.ActionCompleteCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import components.HiltGeneratedComponent
import fragment.flags.FragmentFlagChecker
import managers.HiltComponentContext
import managers.HiltComponentManager
import viewmodel.HiltViewModelFactories

abstract class Hilt_WineListSortOptionsBottomSheetDialogFragment : BottomSheetDialogFragment(), HiltGeneratedComponent {
  @Volatile
  @JvmField
  var componentManager: HiltComponentManager? = null

  @JvmField
  var injected = false

  @JvmField
  var componentContext: HiltComponentContext? = null

  /**
   * Set together with componentContext. When true, getContext returns the wrapper even while the
   * base reports no context.
   */
  @JvmField
  var contextChecked = false

  final override fun generatedComponent(): Any {
    if (this.componentManager == null) {
      synchronized(this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = HiltComponentManager(this)
        }
      }
    }
    return this.componentManager!!.generatedComponent()
  }

  fun ensureComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = HiltComponentContext(super.getContext(), this)
      this.contextChecked = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
    }
  }

  final override fun getContext(): Context? {
    if (super.getContext() != null || this.contextChecked) {
      ensureComponentContext()
      return this.componentContext
    }
    return null
  }

  /**
   * Open to subclasses; an override without super skips both this callback and the androidx call
   * into onAttach(Activity).
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    ensureComponentContext()
    if (!injected) {
      injected = true
      // The component must implement ActionCompleteCallback, or this cast throws at attach.
      val callback = generatedComponent() as ActionCompleteCallback
      val fragment = this as WineListSortOptionsBottomSheetDialogFragment
      // Called at most once per instance, because injected is flipped first. This happens on
      // whichever onAttach overload runs first.
      callback.onActionComplete()
    }
  }

  final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() =
      HiltViewModelFactories.createForFragment(this, super.defaultViewModelProviderFactory)

  final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(HiltComponentContext(inflater, this))
  }

  final override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    // Captured before ensureComponentContext, so a null here means no earlier attach and skips the
    // activity comparison.
    val componentContext = this.componentContext
    kotlin.jvm.internal.m_2.g(componentContext == null ||
        HiltComponentManager.findActivity(componentContext) === activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
    ensureComponentContext()
    if (!injected) {
      injected = true
      val callback = generatedComponent() as ActionCompleteCallback
      val fragment = this as WineListSortOptionsBottomSheetDialogFragment
      callback.onActionComplete()
    }
  }

  @JvmField
  val componentLock: Any = Any()
}
