/*
 * Base fragment that lazily creates its component and wraps its context and layout inflater in
 * HiltComponentContext. Attaching builds the context wrapper, then injects this instance, cast to
 * TopRatedFragment, through the component just once, guarded by injected.
 */
package app.ui.hilt

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.soltator.profile.TopRatedFragment
import fragment.flags.FragmentFlagChecker
import components.HiltGeneratedComponent
import managers.HiltComponentContext
import managers.HiltComponentManager
import viewmodel.HiltViewModelFactories

abstract class HiltFragment : com.soltator.fragments.BaseFragment(), HiltGeneratedComponent {

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * created under componentLock.
     */
    @Volatile
    var componentManager: HiltComponentManager? = null

    var contextWrapper: HiltComponentContext? = null

    var contextInjected = false

    val componentLock: Any = Any()

    var injected = false

    final override fun getContext(): Context? {
        // After contextInjected is set, the wrapper keeps being returned even when the base
        // context is already gone.
        return if (super.getContext() != null || contextInjected) {
            initializeContext()
            contextWrapper
        } else {
            null
        }
    }

    fun initializeContext() {
        // Only the first call builds the wrapper and reads the flag; later calls keep both even if
        // the base context changes.
        if (contextWrapper == null) {
            val getContext = super.getContext()
            contextWrapper = HiltComponentContext(getContext, this)
            contextInjected = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactories.createForFragment(
            this,
            super.defaultViewModelProviderFactory
        )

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

    final override fun onAttach(context: Context) {
        // In AndroidX, super.onAttach(context) calls onAttach(activity) when the host has an
        // activity, so injection may already be done there and this block then skips it.
        super.onAttach(context)
        initializeContext()
        if (!injected) {
            injected = true
            val generatedComponent = generatedComponent() as TopRatedFragmentInjector
            val handleExpressMerchantLinkConsentAction = this as TopRatedFragment
            generatedComponent.injectTopRatedFragment(handleExpressMerchantLinkConsentAction)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val defaultGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated with this inflater receive a HiltComponentContext instead of the plain
        // base context.
        return defaultGetLayoutInflater.cloneInContext(
            HiltComponentContext(
                defaultGetLayoutInflater,
                this
            )
        )
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val globalKey = contextWrapper
        // The condition holds only when no wrapper exists yet or when the wrapper's activity is
        // the one attaching now.
        kotlin.jvm.internal.m_2.g(
            globalKey == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(globalKey) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeContext()
        if (!injected) {
            injected = true
            val generatedComponent = generatedComponent() as TopRatedFragmentInjector
            val handleExpressMerchantLinkConsentAction = this as TopRatedFragment
            generatedComponent.injectTopRatedFragment(handleExpressMerchantLinkConsentAction)
        }
    }
}
