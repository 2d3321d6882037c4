/*
 * Abstract fragment base that wraps its Context through Hilt's FragmentComponentManager and lazily
 * builds a per-fragment generated component. The wrapper is created once in inject(), which
 * getContext() and both onAttach overloads rely on. The layout inflater is cloned over a fresh
 * wrapper, so inflated views see the component context rather than the raw one. On the first
 * attach through either overload, the injected flag allows exactly one onPickerAttached call on
 * the generated component, cast to LocationPickerListener. The component manager itself is built
 * with double-checked locking on componentLock, backed by a volatile field.
 */
package app.locationpicker

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.soltator.checkout.fragments.LocationPickerFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager

abstract class LocationPickerFragmentBase : LocationPickerFragment2(), GeneratedComponentManager<Any> {
    /**
     * Context wrapper built from the fragment's base context. It stays null until inject() first
     * runs and is never replaced afterwards.
     */
    @JvmField
    var componentManager: ContextWrapper? = null

    /**
     * Set from FragmentGetContextFix when the wrapper is created. When true, getContext keeps
     * returning the wrapper even after the base context has gone null.
     */
    @JvmField
    var contextInjected = false

    /**
     * Volatile, so that the unlocked null check in generatedComponent sees a fully published
     * instance created on another thread.
     */
    @Volatile
    @JvmField
    var generatedComponentManager: FragmentComponentManager? = null

    /**
     * Monitor used only by generatedComponent, so that the manager is built at most once.
     */
    @JvmField
    val componentLock = Any()

    /**
     * Set before the onPickerAttached call, so repeated attaches through either onAttach overload
     * trigger that call only once per instance.
     */
    @JvmField
    var injected = false

    /**
     * Idempotent: only the first call, made while the wrapper is null, builds it, so later
     * attaches keep the original wrapper.
     */
    fun inject() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null before the first attach. Once a wrapper exists and contextInjected is true, it
     * returns that same wrapper even if the base context is null.
     */
    final override fun getContext(): Context? {
        if (super.getContext() == null && !this.contextInjected) {
            return null
        }
        this.inject()
        return this.componentManager
    }

    /**
     * Passes the inherited factory to DefaultViewModelFactories.getFragmentFactory and returns
     * that result instead.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    /**
     * Double-checked creation: the outer check skips locking once the manager exists, and the
     * inner check stops two racing threads from each creating one.
     */
    final override fun generatedComponent(): Any {
        if (this.generatedComponentManager == null) {
            synchronized(this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = FragmentComponentManager(this)
                }
            }
        }
        // The non-null assertion holds because every path above leaves the field set.
        return this.generatedComponentManager!!.generatedComponent()
    }

    /**
     * Calls super first, so the base context exists before inject() wraps it.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        this.inject()
        // The flag is set before the cast and call, so it stays true even if either one throws.
        if (!this.injected) {
            this.injected = true
            (generatedComponent() as LocationPickerListener).onPickerAttached(this as LocationPickerFragment)
        }
    }

    /**
     * Clones the inherited inflater over a component-aware wrapper, so views inflated by it get
     * that wrapper as their context.
     */
    final override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val layoutInflaterSuper = super.onGetLayoutInflater(bundle)
        return layoutInflaterSuper.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterSuper, this))
    }

    /**
     * Activity overload of onAttach, mirroring the Context version, but it first checks any
     * existing wrapper against this activity.
     */
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentManager = this.componentManager
        // The condition holds when no wrapper exists yet, or when the wrapper's activity is this
        // same activity.
        kotlin.jvm.internal.m_2.g(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        this.inject()
        if (!this.injected) {
            this.injected = true
            (generatedComponent() as LocationPickerListener).onPickerAttached(this as LocationPickerFragment)
        }
    }
}
