/*
 * Adds Hilt injection to OrderHistoryEmptyFragment, a plain Fragment. On first attach it builds
 * one HiltComponentContext around the base context and injects the fragment exactly once,
 * whichever onAttach overload runs. The component comes from a HiltComponentManager that is
 * created lazily and kept for the fragment's life. The context, inflater and default ViewModel
 * factory this fragment hands out are all routed through Hilt helpers.
 */
package app.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.soltator.elbevik.OrderHistoryEmptyFragment
import managers.HiltComponentContext
import managers.HiltComponentManager
import fragment.flags.FragmentFlagChecker
import components.HiltGeneratedComponent
import viewmodel.HiltViewModelFactories

/**
 * Base class that injects [OrderHistoryEmptyFragment] through Hilt when it is attached.
 */
abstract class Hilt_OrderHistoryEmptyFragment : Fragment(), HiltGeneratedComponent {
  private val componentLock = Any()
  @Volatile
  private var componentManager: HiltComponentManager? = null
  private var componentContext: HiltComponentContext? = null
  private var contextReady = false
  protected var injected = false

  /**
   * Example: with no base context and no wrapper yet, this returns null. Once attached, it returns
   * the wrapper; after the base context is gone, it keeps returning the wrapper only if
   * contextReady was set true.
   */
  override fun getContext(): Context? {
    if (super.getContext() == null && !contextReady) {
      return null
    }
    initComponentContext()
    return componentContext
  }

  /**
   * The wrapper is built from whatever base context exists at the first call, and contextReady is
   * read once at that same moment.
   */
  private fun initComponentContext() {
    if (componentContext == null) {
      componentContext = HiltComponentContext(super.getContext(), this)
      contextReady = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
    }
  }

  /**
   * Views inflated with the returned clone get a HiltComponentContext built around this fragment
   * instead of the original inflater's context.
   */
  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(HiltComponentContext(inflater, this))
  }

  @CallSuper
  override fun onAttach(context: Context) {
    super.onAttach(context)
    initComponentContext()
    // The flag is set before injecting, so the other onAttach overload, which reaches the same
    // check, does not inject a second time.
    if (!injected) {
      injected = true
      (generatedComponent() as OrderHistoryEmptyFragment_GeneratedInjector).injectOrderHistoryEmptyFragment(
          this as OrderHistoryEmptyFragment)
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
      (generatedComponent() as OrderHistoryEmptyFragment_GeneratedInjector).injectOrderHistoryEmptyFragment(
          this as OrderHistoryEmptyFragment)
    }
  }

  /**
   * componentManager is never set back to null, so once this block has run, the non-null assertion
   * below always holds.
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

  /**
   * This is computed on every read: the superclass's factory is passed into HiltViewModelFactories
   * rather than returned directly.
   */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
    return HiltViewModelFactories.createForFragment(
        this, super.defaultViewModelProviderFactory)
  }
}
