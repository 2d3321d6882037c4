/*
 * Adds Hilt injection to UpsellingFragment on top of LazyLoadingListFragment. On first attach it
 * builds a HiltComponentContext around the base context and injects the fragment, guarded so that
 * the two onAttach overloads inject only once. The component comes from a HiltComponentManager
 * created lazily under a lock. The context, inflater and ViewModel factory exposed afterwards all
 * pass through Hilt helpers.
 */
package app.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import com.soltator.elbevik.LazyLoadingListFragment
import com.soltator.elbevik.UpsellingFragment
import managers.HiltComponentContext
import managers.HiltComponentManager
import fragment.flags.FragmentFlagChecker
import components.HiltGeneratedComponent
import viewmodel.HiltViewModelFactories

/**
 * Base class that injects [UpsellingFragment] through Hilt when it is attached.
 */
abstract class Hilt_UpsellingFragment : LazyLoadingListFragment(), HiltGeneratedComponent {
  private val componentLock = Any()
  @Volatile
  private var componentManager: HiltComponentManager? = null
  private var componentContext: HiltComponentContext? = null
  private var contextReady = false
  protected var injected = false

  /**
   * Null comes back only when there is no base context and contextReady is false; this is always
   * so before the first wrapper, and after it only if isGetContextFixDisabled returned false.
   */
  override fun getContext(): Context? {
    if (super.getContext() == null && !contextReady) {
      return null
    }
    initComponentContext()
    return componentContext
  }

  /**
   * Later calls skip the body, so the wrapper keeps the base context it was built from.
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
    // The superclass attach runs first, so the base context exists before the wrapper is built
    // from it.
    super.onAttach(context)
    initComponentContext()
    if (!injected) {
      injected = true
      (generatedComponent() as UpsellingFragment_GeneratedInjector).injectUpsellingFragment(
          this as UpsellingFragment)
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
      (generatedComponent() as UpsellingFragment_GeneratedInjector).injectUpsellingFragment(
          this as UpsellingFragment)
    }
  }

  /**
   * componentManager is created once and never cleared, so every call returns the component from
   * that same manager.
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
   * A new factory is requested from HiltViewModelFactories on every read, with the superclass's
   * factory passed in.
   */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
    return HiltViewModelFactories.createForFragment(
        this, super.defaultViewModelProviderFactory)
  }
}
