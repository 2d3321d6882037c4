/*
 * Wraps this fragment's context in a HiltComponentContext and injects the fragment once when it is
 * attached. Both onAttach overloads build the wrapper through initContextWrapper, which getContext
 * also uses. On the first attach they get a component from a HiltComponentManager that is created
 * lazily under a lock, cast it to WineClubTasteProfileInjector and inject into the fragment. The
 * view model factory and the layout inflater also pass through Hilt helpers.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.soltator.elbevik.fragments.WineClubFAQTasteProfileFragment
import components.HiltGeneratedComponent
import fragment.flags.FragmentFlagChecker
import managers.HiltComponentContext
import managers.HiltComponentManager
import viewmodel.HiltViewModelFactories

abstract class InjectedFragment : WineClubTasteProfileFragment(), HiltGeneratedComponent {

	/**
	 * The ContextWrapper returned from getContext().
	 */
	private var contextWrapper: HiltComponentContext? = null

	/**
	 * When true, getContext returns the wrapper even while the superclass context is still null.
	 */
	private var contextAttached = false

	private fun initContextWrapper() {
		if (contextWrapper == null) {
			val parentContext = super.getContext()
			contextWrapper = HiltComponentContext(parentContext, this)
			// The flag is read only once, together with the wrapper, because the null check above
			// guards both.
			contextAttached = FragmentFlagChecker.isGetContextFixDisabled(super.getContext())
		}
	}

	override fun getContext(): Context? {
		// Before attach, with the flag false, this returns null instead of wrapping a null parent
		// context.
		if (super.getContext() == null && !contextAttached) {
			return null
		}
		initContextWrapper()
		return contextWrapper
	}

	/**
	 * The superclass factory is passed along to HiltViewModelFactories for this fragment.
	 */
	override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
		return HiltViewModelFactories.createForFragment(
			this,
			super.defaultViewModelProviderFactory
		)

	}

	@Volatile
	private var componentManager: HiltComponentManager? = null

	// Lazily get the component from the generated component manager.
	override fun generatedComponent(): Any {
		if (componentManager == null) {
			// Double-checked locking: the volatile field is read without the lock and checked
			// again inside it, so concurrent callers create only one manager.
			synchronized(componentLock) {
				if (componentManager == null) {
					componentManager = HiltComponentManager(this)
				}
			}
		}
		return componentManager!!.generatedComponent()
	}

	private val componentLock = Any()
	private var injectionDone = false

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Check if we've already injected this Fragment for the parent activity.
		initContextWrapper()
		// Prevents a second injection when both onAttach overloads run or the fragment is attached
		// again.
		if (!injectionDone) {
			injectionDone = true
			val injector = generatedComponent() as WineClubTasteProfileInjector
			injector.injectInto(this as WineClubFAQTasteProfileFragment)

		}
	}

	override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
		val superLayoutInflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
		// The inflater is cloned with a HiltComponentContext around the original inflater, so
		// views inflated from it get that context.
		return superLayoutInflater.cloneInContext(HiltComponentContext(superLayoutInflater, this))
	}

	@Deprecated("Deprecated in Java")
	override fun onAttach(activity: Activity) {
		super.onAttach(activity)

		// Throws IllegalStateException if a wrapper already exists and its activity is not the
		// newly attached one.
		check(contextWrapper == null || HiltComponentManager.findActivity(contextWrapper) === activity) {
			"onAttach called multiple times with different Context! Hilt Fragments should not be retained."
		}
		initContextWrapper()
		// Check if we've already injected this Fragment for the parent activity.
		if (!injectionDone) {
			injectionDone = true
			val injector = generatedComponent() as WineClubTasteProfileInjector
			injector.injectInto(this as WineClubFAQTasteProfileFragment)
		}
	}
}
