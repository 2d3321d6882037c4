/*
 * Injects a SelneNiaChapterFragment subclass on its first attach and wraps the context it hands
 * out. onAttach builds the HiltComponentContext, then gets the component from a lazily built
 * HiltComponentManager and injects this fragment once per instance, as tracked by injected.
 * getContext, onGetLayoutInflater and defaultViewModelProviderFactory return wrapped forms of the
 * base Fragment's values.
 */
package app.selnenia

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment
import components.HiltGeneratedComponent
import fragment.flags.FragmentFlagChecker
import managers.HiltComponentContext
import managers.HiltComponentManager
import viewmodel.HiltViewModelFactories

/**
 * Hilt base for SelneNiaChapterFragment. The subclass must be that type, or the cast throws.
 */
abstract class HiltSelneNiaChapterFragment : Fragment(), HiltGeneratedComponent {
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
            // Written only together with componentContext, so whenever it is true the wrapper
            // already exists and getContext can return it.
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
        return componentManager!!.generatedComponent()
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val currentContext = componentContext
        // Holds unless a wrapper is already stored whose Activity differs, by identity, from the
        // one now passed.
        kotlin.jvm.internal.m_2.g(currentContext == null || HiltComponentManager.findActivity(currentContext) === activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as SelneNiaChapterFragment_GeneratedInjector).injectSelneNiaChapterFragment(this as SelneNiaChapterFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(HiltComponentContext(inflater, this))
    }

    /**
     * Not final, unlike the other overrides, so a subclass may override it; the wrapper setup and
     * injection below run only if that override calls super.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as SelneNiaChapterFragment_GeneratedInjector).injectSelneNiaChapterFragment(this as SelneNiaChapterFragment)
        }
    }

    final override fun getContext(): Context? {
        // With no base context and contextInjected false the fragment reports no context; in every
        // other case callers get the wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        initComponentContext()
        return componentContext
    }
}
