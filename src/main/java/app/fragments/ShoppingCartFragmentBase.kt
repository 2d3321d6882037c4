/*
 * Adds Hilt injection to ShoppingCartFragment on top of ShoppingCartDetailFragment, and keeps the
 * shown cart in step with cart-change events. The first onAttach wraps the base context in a
 * HiltComponentContext and injects the fragment once, using the lazily built component. Context,
 * inflater and ViewModel factory requests then go through Hilt helpers. When a CartsChangedEvent
 * arrives, onEventMainThread reloads the cart by id and either redraws it or closes the screen.
 */
package app.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import app.market.MixedCaseUtils
import com.soltator.helpers.CartCounter
import com.soltator.elbevik.ShoppingCartFragment
import managers.HiltComponentContext
import managers.HiltComponentManager
import fragment.flags.FragmentFlagChecker
import components.HiltGeneratedComponent
import viewmodel.HiltViewModelFactories
import events.CartsChangedEvent

/**
 * Base class that injects [ShoppingCartFragment] through Hilt when it is attached.
 */
abstract class Hilt_ShoppingCartFragment : ShoppingCartDetailFragment(), HiltGeneratedComponent {
  private var componentContext: HiltComponentContext? = null
  @Volatile
  private var componentManager: HiltComponentManager? = null
  private val componentLock = Any()
  private var contextReady = false
  protected var injected = false

  /**
   * contextReady is false until the wrapper is first built, so an unattached fragment gets null.
   * Afterwards, a fragment with no base context still gets the old wrapper only if the flag was
   * set true.
   */
  override fun getContext(): Context? {
    if (super.getContext() == null && !contextReady) {
      return null
    }
    initComponentContext()
    return componentContext
  }

  /**
   * The wrapper and contextReady are decided once, at the first call, from the base context
   * present then.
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
    // The shared injected flag lets only the first of the two onAttach overloads inject.
    if (!injected) {
      injected = true
      (generatedComponent() as ShoppingCartFragment_GeneratedInjector).injectShoppingCartFragment(
          this as ShoppingCartFragment)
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
      (generatedComponent() as ShoppingCartFragment_GeneratedInjector).injectShoppingCartFragment(
          this as ShoppingCartFragment)
    }
  }

  /**
   * The set of carts changed (this one may be gone): re-read the cart and redraw it as onResume
   * does, or close the screen when it no longer exists.
   */
  open fun onEventMainThread(event: CartsChangedEvent) {
    // If cart or its id is null, getCart is never called and current is null.
    val current = cart?.id?.let { CartCounter.getCart(it) }
    // Example: a fresh copy with id 0 or with null items counts as gone, just like a missing one.
    // requireActivity throws if the fragment is detached when the event arrives.
    if (current == null || current.id <= 0 || current.items == null) {
      requireActivity().supportFinishAfterTransition()
    } else {
      // cart is replaced first, so the calls below that read cart see the fresh copy.
      cart = current
      updateIcePackSection(current)
      refreshCartViews()
      MixedCaseUtils.updateCartState(current, summaryAdapter)
    }
  }

  /**
   * The volatile field plus the second check inside the lock ensure a single manager is built.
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
