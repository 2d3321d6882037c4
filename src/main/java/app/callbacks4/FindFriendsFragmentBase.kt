/*
 * Layers component setup onto FindFriendsFragment2: a context wrapper and a component holder are
 * built lazily, and on first attach the fragment, cast to FindFriendsFragment, is passed to
 * onFriendsReady on the component. getContext hands out that wrapper whenever a host context
 * exists, while onGetLayoutInflater and the view-model factory also route through this fragment.
 * Because both onAttach overloads can fire for one attach, the injected flag lets only the first
 * deliver the call.
 */
package app.callbacks4

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.soltator.fragments.FindFriendsFragment
import components.HiltGeneratedComponent
import fragment.flags.FragmentFlagChecker
import managers.HiltComponentContext
import managers.HiltComponentManager
import viewmodel.HiltViewModelFactories

abstract class FindFriendsFragmentBase : FindFriendsFragment2(), HiltGeneratedComponent {

  val componentLock = Any()

  var componentManager: HiltComponentContext? = null

  @Volatile
  var generatedComponentCache: HiltComponentManager? = null

  var injected: Boolean = false

  var hasHiltContext: Boolean = false

  fun initComponentManager() {
        if (componentManager == null) {
            componentManager = HiltComponentContext(super.getContext(), this)
            // Computed from the raw host context at the same moment the wrapper is made, and never
            // recomputed because the null check above lets the block run once.
            hasHiltContext = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    final override fun getContext(): Context? {
        if (super.getContext() == null && !hasHiltContext) {
            return null
        }
        initComponentManager()
        return componentManager
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltViewModelFactories.createForFragment(this, super.defaultViewModelProviderFactory)
    }

    final override fun generatedComponent(): Any {
        if (generatedComponentCache == null) {
            synchronized(componentLock) {
                if (generatedComponentCache == null) {
                    generatedComponentCache = HiltComponentManager(this)
                }
            }
        }
        // The cache field is non-null here because either the unlocked check or the locked block
        // has stored it.
        return generatedComponentCache!!.generatedComponent()
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentManager()
        if (!injected) {
            injected = true
            val findFriendsFragment = this as FindFriendsFragment
            (generatedComponent() as FindFriendsCallback)
                .onFriendsReady(findFriendsFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val parentInflater = super.onGetLayoutInflater(savedInstanceState)
        return parentInflater.cloneInContext(HiltComponentContext(parentInflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // componentManager!! is reached only when the left side is false, so it cannot be null
        // there.
        kotlin.jvm.internal.m_2.g(componentManager == null ||
                HiltComponentManager.findActivity(componentManager!!) === activity,
            "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.")
        // Called after the check, so the comparison uses the wrapper from any earlier attach
        // rather than a newly made one.
        initComponentManager()
        if (!injected) {
            injected = true
            val findFriendsFragment = this as FindFriendsFragment
            (generatedComponent() as FindFriendsCallback)
                .onFriendsReady(findFriendsFragment)
        }
    }
}
