/*
 * Adds Hilt injection to MerchandizingFragment on top of MarketFragment. The first onAttach,
 * whichever overload runs it, wraps the base context in a HiltComponentContext and injects the
 * fragment through the component from generatedComponent. getContext and onGetLayoutInflater then
 * hand out Hilt-aware contexts, and the ViewModel factory is routed through
 * HiltViewModelFactories.
 */
package app.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import com.soltator.elbevik.MerchandizingFragment
import managers.HiltComponentContext
import managers.HiltComponentManager
import fragment.flags.FragmentFlagChecker
import components.HiltGeneratedComponent
import viewmodel.HiltViewModelFactories

/**
 * Base class that injects [MerchandizingFragment] through Hilt when it is attached.
 */
abstract class Hilt_MerchandizingFragment : MarketFragment(), HiltGeneratedComponent {
  private val componentLock = Any()
  @Volatile
  private var componentManager: HiltComponentManager? = null
  private var componentContext: HiltComponentContext? = null
  private var contextReady = false
  protected var injected = false

  /**
   * Before the wrapper exists, contextReady is false, so an unattached fragment gets null. After
   * that the flag decides: if isGetContextFixDisabled returned true, a fragment whose base context
   * is gone still gets the old wrapper; if it returned false, it gets null.
   */
  override fun getContext(): Context? {
    if (super.getContext() == null && !contextReady) {
      return null
    }
    initComponentContext()
    return componentContext
  }

  /**
   * Runs its body only while componentContext is null, so the wrapper and contextReady are fixed
   * by the first call and never refreshed.
   */
  private fun initComponentContext() {
    if (componentContext == null) {
      componentContext = HiltComponentContext(super.getContext(), this)
      contextReady = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
    }
  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(HiltComponentContext(inflater, this))
  }

  @CallSuper
  override fun onAttach(context: Context) {
    super.onAttach(context)
    initComponentContext()
    // The flag is shared by both onAttach overloads, so whichever reaches this check second skips
    // injection.
    if (!injected) {
      injected = true
      (generatedComponent() as MerchandizingFragment_GeneratedInjector).injectMerchandizingFragment(
          this as MerchandizingFragment)
    }
  }

  @CallSuper
  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val componentContext = componentContext
    kotlin.jvm.internal.m_2.g(componentContext == null || HiltComponentManager.findActivity(
        componentContext) === activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.")
    initComponentContext()
    if (!injected) {
      injected = true
      (generatedComponent() as MerchandizingFragment_GeneratedInjector).injectMerchandizingFragment(
          this as MerchandizingFragment)
    }
  }

  /**
   * The volatile read skips the lock once the manager exists, and the second check inside the lock
   * keeps two threads from each building one.
   */
  override fun generatedComponent(): Any {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = HiltComponentManager(this)
        }
      }
    }
    return componentManager!!.generatedComponent()
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
    return HiltViewModelFactories.createForFragment(
        this, super.defaultViewModelProviderFactory)
  }
}
