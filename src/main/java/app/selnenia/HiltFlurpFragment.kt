/*
 * Injects a FlurpFragment subclass on its first attach and routes its context through a wrapper.
 * Either onAttach overload first builds the HiltComponentContext. Then, guarded by the injected
 * flag, it takes the component from a lazily made HiltComponentManager and injects through it.
 * getContext, the inflater and the ViewModel factory all hand out wrapped forms of what the base
 * Fragment gives.
 */
package app.selnenia

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.soltator.wine_adventure.fragments.FlurpFragment
import components.HiltGeneratedComponent
import fragment.flags.FragmentFlagChecker
import managers.HiltComponentContext
import managers.HiltComponentManager
import viewmodel.HiltViewModelFactories

abstract class HiltFlurpFragment : Fragment(), HiltGeneratedComponent {
    @JvmField
    var componentContext: HiltComponentContext? = null

    @JvmField
    var contextInjected: Boolean = false

    @Volatile
    @JvmField
    var componentManager: HiltComponentManager? = null

    @JvmField
    val componentLock: Any = Any()

    @JvmField
    var injected: Boolean = false

    fun initComponentContext() {
        if (componentContext == null) {
            // Built at most once, from the base context and this fragment; later calls see the
            // non-null field and skip this block.
            componentContext = HiltComponentContext(super.getContext(), this)
            contextInjected = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactories.createForFragment(this, super.defaultViewModelProviderFactory)

    /**
     * Double-checked creation: the volatile read skips the lock once a manager exists, and the
     * inner check stops two threads from each making one.
     */
    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val currentContext = componentContext
        // The condition holds when nothing is stored yet, or when the stored wrapper leads back to
        // this very Activity, compared by identity.
        kotlin.jvm.internal.m_2.g(currentContext == null || HiltComponentManager.findActivity(currentContext) === activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initComponentContext()
        // Set before injecting, so only the first onAttach overload to run injects. The casts
        // throw ClassCastException unless the component and this fragment have the named types.
        if (!injected) {
            injected = true
            (generatedComponent() as FlurpFragment_GeneratedInjector).injectFlurpFragment(this as FlurpFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(HiltComponentContext(inflater, this))
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as FlurpFragment_GeneratedInjector).injectFlurpFragment(this as FlurpFragment)
        }
    }

    final override fun getContext(): Context? {
        // Null only while detached with contextInjected false; otherwise the wrapper is returned,
        // never the base context.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        initComponentContext()
        return componentContext
    }
}
