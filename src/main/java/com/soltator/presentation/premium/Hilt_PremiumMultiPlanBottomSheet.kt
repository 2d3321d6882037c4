/*
 * Connects a bottom sheet base class to a Hilt fragment component by wrapping its context, layout
 * inflater and default view model factory so that lookups resolve through that component. On
 * attach it sets up the context wrapper, creates the component manager lazily and injects the
 * sheet as PremiumMultiPlanBottomSheet only once.
 */
package com.soltator.presentation.premium

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.soltator.bottomsheet.BaseBottomSheetDialogFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import managers.HiltComponentContext
import dagger.hilt.internal.GeneratedComponentManager
import injection.BaseBinderWithSource

public abstract class Hilt_PremiumMultiPlanBottomSheet<T : androidx.viewbinding.ViewBinding> : BaseBottomSheetDialogFragment<T>(), GeneratedComponentManager<Any> {
  @Volatile
  public var componentManager: FragmentComponentManager? = null

  public val componentManagerLock: Any = Any()

  public var injected: Boolean = false

  public var contextWrapper: HiltComponentContext? = null

  public var disableGetContextFix: Boolean = false

  final override fun getContext(): Context? {
    // Before any wrapper exists the flag is still false, so a detached fragment returns null
    // instead of wrapping a null base context.
    if (super.getContext() == null && !this.disableGetContextFix) {
      return null
    }
    this.initContextWrapper()
    return this.contextWrapper
  }

  /**
   * Creates the wrapper at most once and reads the flag from the same base context, so later calls
   * keep the first wrapper.
   */
  public fun initContextWrapper() {
    if (this.contextWrapper == null) {
      this.contextWrapper = HiltComponentContext(super.getContext(), this)
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
    // Cloning the inflater with a component context lets views inflated for this sheet reach the
    // fragment's Hilt component.
    return inflater.cloneInContext(HiltComponentContext(inflater, this))
  }

  final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
    val factory: ViewModelProvider.Factory = super.defaultViewModelProviderFactory
    return DefaultViewModelFactories.getFragmentFactory(this, factory)
  }

  final override fun generatedComponent(): Any {
    if (this.componentManager == null) {
      // Double-checked creation: the volatile field skips the lock once it is set, and the second
      // null check stops two threads from both creating a manager.
      synchronized(this.componentManagerLock) {
        if (this.componentManager == null) {
          this.componentManager = FragmentComponentManager(this)
        }
      }
    }
    return this.componentManager!!.generatedComponent()
  }

  public override fun onAttach(context: Context) {
    super.onAttach(context)
    this.initContextWrapper()
    // Both attach overloads share this flag, so whichever runs first does the injection and the
    // other skips it.
    if (!this.injected) {
      this.injected = true
      (this.generatedComponent() as BaseBinderWithSource).injectPremiumMultiPlanBottomSheet((this as PremiumMultiPlanBottomSheet))
    }
  }

  final override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val wrappedContext: HiltComponentContext? = this.contextWrapper
    // The condition holds on the first attach, when no wrapper exists yet, or when the wrapper
    // resolves to the same activity now being attached.
    kotlin.jvm.internal.m_2.g(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
    this.initContextWrapper()
    if (!this.injected) {
      this.injected = true
      (this.generatedComponent() as BaseBinderWithSource).injectPremiumMultiPlanBottomSheet((this as PremiumMultiPlanBottomSheet))
    }
  }
}
