/*
 * Wraps the fragment's context in a managers.HiltComponentContext and injects the fragment's
 * dependencies once, on attach. Both onAttach overloads call ensureContext and then, guarded by
 * the injected flag, cast generatedComponent() to PremiumNoteInjector and inject this fragment as
 * AddEditPersonalNoteDialogFragmentSupport. generatedComponent builds its HiltComponentManager
 * lazily under componentLock. getContext, the layout inflater and the default ViewModel factory
 * all go through the same component wrapping.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport

abstract class AddEditPersonalNoteHiltBase : PersonalNoteDialogFragment2(), components.HiltGeneratedComponent {@Volatile var componentManager: managers.HiltComponentManager? = null;val componentLock: Any = Object()
var componentContext: managers.HiltComponentContext? = null;var injected = false
var contextReady = false
/**
 * The wrapper is built only once, and contextReady is set from the flag check only at that moment.
 */
fun ensureContext() {if (componentContext == null){ componentContext = managers.HiltComponentContext(super.getContext(), this)
        contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())}}
/**
 * Null is returned only when the base fragment has no context and contextReady is false.
 */
override fun getContext(): Context? {if (super.getContext() == null && !contextReady) {return null}
    ensureContext()
    return componentContext}
override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)}
// Lazily creates the component manager with double-checked locking
override fun generatedComponent(): Any {if (componentManager == null){synchronized(componentLock){if (componentManager == null){componentManager = managers.HiltComponentManager(this)}}}
    return componentManager!!.generatedComponent()}
override fun onAttach(context: Context) {super.onAttach(context)
    ensureContext()
    // The flag stops a second injection when both onAttach overloads run for the same attach.
    if (!injected) { injected = true
        (generatedComponent() as PremiumNoteInjector).inject(this as AddEditPersonalNoteDialogFragmentSupport)}}
override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {val inflater = super.onGetLayoutInflater(savedInstanceState)
    // A new wrapper is built on every call, so views inflated here see the component.
    return inflater.cloneInContext(managers.HiltComponentContext(inflater, this))}
override fun onAttach(attachee: Activity) {super.onAttach(attachee)
    val contextUnwrapped = componentContext
    // The condition holds when no wrapper exists yet, or when the wrapper resolves to this same
    // Activity instance.
    kotlin.jvm.internal.m_2.g(contextUnwrapped == null || managers.HiltComponentManager.findActivity(contextUnwrapped) === attachee, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
    ensureContext()
    if (!injected) {injected = true
        (generatedComponent() as PremiumNoteInjector).inject(this as AddEditPersonalNoteDialogFragmentSupport)}}}
