/*
 * Gives a PreferenceFragmentCompat screen a wrapped context and one-time injection. onAttach
 * builds the HiltComponentContext, then injects once through SettingsFragment_GeneratedInjector,
 * using the component of a lazily made HiltComponentManager. The instance must be a
 * SettingsBaseFragment or the cast throws. getContext, the inflater and the ViewModel factory all
 * hand out wrapped values.
 */
package app.settings

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.soltator.settings.SettingsBaseFragment
import components.HiltGeneratedComponent
import fragment.flags.FragmentFlagChecker
import managers.HiltComponentContext
import managers.HiltComponentManager
import viewmodel.HiltViewModelFactories

abstract class HiltSettingsFragment : androidx.preference.PreferenceFragmentCompat(), HiltGeneratedComponent {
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
            componentContext = HiltComponentContext(super.getContext(), this)
            // Flag and wrapper are set only here, in this order, so contextInjected true means
            // componentContext is non-null.
            contextInjected = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactories.createForFragment(this, super.defaultViewModelProviderFactory)

    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        // Non-null here, since the block above assigned it if it was missing.
        return componentManager!!.generatedComponent()
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val currentContext = componentContext
        // True on first attach, or when the stored wrapper resolves to the identical Activity now
        // given.
        kotlin.jvm.internal.m_2.g(currentContext == null || HiltComponentManager.findActivity(currentContext) === activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as SettingsFragment_GeneratedInjector).injectSettingsFragment(this as SettingsBaseFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through the returned inflater get a fresh wrapper as their context.
        return inflater.cloneInContext(HiltComponentContext(inflater, this))
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as SettingsFragment_GeneratedInjector).injectSettingsFragment(this as SettingsBaseFragment)
        }
    }

    final override fun getContext(): Context? {
        // Returns null when detached unless the flag check set contextInjected, in which case the
        // earlier wrapper is still returned.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        initComponentContext()
        return componentContext
    }
}
