/*
 * Adds Hilt injection to ShoppingCartEmptyFragment, a plain Fragment. Attaching creates a
 * HiltComponentContext once and injects the fragment once, using the component that
 * generatedComponent builds on first use. Later calls to getContext and onGetLayoutInflater return
 * contexts tied to that wrapper, and ViewModels are created through a factory from
 * HiltViewModelFactories.
 */
package app.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.soltator.elbevik.ShoppingCartEmptyFragment
import managers.HiltComponentContext
import managers.HiltComponentManager
import fragment.flags.FragmentFlagChecker
import components.HiltGeneratedComponent
import viewmodel.HiltViewModelFactories

/**
 * Base class that injects [ShoppingCartEmptyFragment] through Hilt when it is attached.
 */
abstract class Hilt_ShoppingCartEmptyFragment : Fragment(), HiltGeneratedComponent {
  private val componentLock = Any()
  @Volatile
  private var componentManager: HiltComponentManager? = null
  private var componentContext: HiltComponentContext? = null
  private var contextReady = false
  protected var injected = false

  /**
   * The null return happens only when the base context is absent and contextReady is false, which
   * is always the case before the first wrapper is built. Otherwise the wrapper is ensured and
   * returned.
   */
  override fun getContext(): Context? {
    if (super.getContext() == null && !contextReady) {
      return null
    }
    initComponentContext()
    return componentContext
  }

  /**
   * Runs only when no wrapper exists yet; a later attach to a different context keeps the first
   * wrapper.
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
    // The superclass runs first, so super.getContext() is already set when the wrapper is built
    // from it below.
    super.onAttach(context)
    initComponentContext()
    if (!injected) {
      injected = true
      (generatedComponent() as ShoppingCartEmptyFragment_GeneratedInjector).injectShoppingCartEmptyFragment(
          this as ShoppingCartEmptyFragment)
    }
  }

  @CallSuper
  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    // The condition passed on the next line is true only on a first attach, with no wrapper yet,
    // or when the wrapper's Activity is this same activity instance.
    val componentContext = componentContext
    kotlin.jvm.internal.m_2.g(componentContext == null || HiltComponentManager.findActivity(
        componentContext) === activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.")
    initComponentContext()
    if (!injected) {
      injected = true
      (generatedComponent() as ShoppingCartEmptyFragment_GeneratedInjector).injectShoppingCartEmptyFragment(
          this as ShoppingCartEmptyFragment)
    }
  }

  /**
   * The double check around the lock means only one HiltComponentManager is ever created per
   * fragment, even if several threads call this at once.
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
