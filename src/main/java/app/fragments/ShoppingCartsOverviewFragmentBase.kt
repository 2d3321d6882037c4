/*
 * Adds Hilt injection to ShoppingCartsOverviewFragment, a plain Fragment. Attaching builds one
 * HiltComponentContext from the base context and injects the fragment once through the component
 * that generatedComponent creates on demand. After that, getContext, onGetLayoutInflater and
 * defaultViewModelProviderFactory give out Hilt-aware versions, so code in the subclass resolves
 * dependencies through this fragment's component.
 */
package app.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.soltator.elbevik.ShoppingCartsOverviewFragment
import managers.HiltComponentContext
import managers.HiltComponentManager
import fragment.flags.FragmentFlagChecker
import components.HiltGeneratedComponent
import viewmodel.HiltViewModelFactories

/**
 * Base class that injects [ShoppingCartsOverviewFragment] through Hilt when it is attached.
 */
abstract class Hilt_ShoppingCartsOverviewFragment : Fragment(), HiltGeneratedComponent {
  private val componentLock = Any()
  @Volatile
  private var componentManager: HiltComponentManager? = null
  private var componentContext: HiltComponentContext? = null
  private var contextReady = false
  protected var injected = false

  /**
   * Example: before attach, the base context is null and contextReady is false, so this returns
   * null. After attach it returns the wrapper, and after detach it does so only if contextReady is
   * true.
   */
  override fun getContext(): Context? {
    if (super.getContext() == null && !contextReady) {
      return null
    }
    initComponentContext()
    return componentContext
  }

  /**
   * Only the first call builds anything; it fixes both the wrapper and contextReady for the
   * fragment's life.
   */
  private fun initComponentContext() {
    if (componentContext == null) {
      componentContext = HiltComponentContext(super.getContext(), this)
      contextReady = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
    }
  }

  /**
   * The clone's context is a fresh HiltComponentContext around the parent inflater, so views
   * inflated through it see this fragment's component.
   */
  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(HiltComponentContext(inflater, this))
  }

  @CallSuper
  override fun onAttach(context: Context) {
    super.onAttach(context)
    initComponentContext()
    // The flag is set before injecting, and both onAttach overloads check it, so injection happens
    // once.
    if (!injected) {
      injected = true
      (generatedComponent() as ShoppingCartsOverviewFragment_GeneratedInjector).injectShoppingCartsOverviewFragment(
          this as ShoppingCartsOverviewFragment)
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
      (generatedComponent() as ShoppingCartsOverviewFragment_GeneratedInjector).injectShoppingCartsOverviewFragment(
          this as ShoppingCartsOverviewFragment)
    }
  }

  /**
   * Double-checked locking: the volatile read avoids taking the lock once the manager exists.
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
