/*
 * Adds dependency injection plumbing to a personal note dialog fragment. It wraps the fragment's
 * context in a HiltComponentContext, lazily builds one HiltComponentManager, and injects the
 * fragment once on its first attach. getContext and onGetLayoutInflater both hand out wrapped
 * contexts, so lookups and inflated views see the component. Injection casts this to
 * AddEditPersonalNoteDialogFragment, so attach only succeeds for instances of that class.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment

abstract class HiltDialogFragment : PersonalNoteDialogFragment(), components.HiltGeneratedComponent {

    /**
     * Built on first need and then reused; getContext returns this wrapper.
     */
    private var componentContext: managers.HiltComponentContext? = null
    /**
     * Set from the flag check. When true, getContext keeps returning the existing wrapper even
     * after super.getContext() becomes null.
     */
    private var contextInitialized = false
    @Volatile
    private var componentManager: managers.HiltComponentManager? = null
    private val componentLock = Any()
    /**
     * Shared by both onAttach overloads, so injection runs only once per instance.
     */
    private var injected = false

    private fun initContextWrapper() {
        if (componentContext == null) {
            componentContext = managers.HiltComponentContext(super.getContext(), this)
            contextInitialized = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null before attach unless the flag is set. Otherwise it builds the wrapper if needed
     * and returns it.
     */
    final override fun getContext(): Context? {
        if (super.getContext() == null && !contextInitialized) {
            return null
        }
        initContextWrapper()
        return componentContext
    }

    /**
     * Wraps the default factory in the one from Hilt's DefaultViewModelFactories.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    final override fun generatedComponent(): Any {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = managers.HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        // Either overload may run first; this flag keeps the second one from injecting again.
        if (!injected) {
            injected = true
            (generatedComponent() as PersonalNoteFragmentInjector).inject(this as AddEditPersonalNoteDialogFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater over a wrapped context, so views inflated with it get the
        // component-aware context.
        return inflater.cloneInContext(managers.HiltComponentContext(inflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentContext
        // Fails if the existing wrapper belongs to a different activity than the one now
        // attaching; it passes when no wrapper exists yet.
        check(contextWrapper == null || managers.HiltComponentManager.findActivity(contextWrapper) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as PersonalNoteFragmentInjector).inject(this as AddEditPersonalNoteDialogFragment)
        }
    }
}
