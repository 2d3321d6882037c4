/*
 * Reads an injected flag for the fragment getContext behavior from a service locator, and treats
 * the fix as disabled when nothing is bound.
 */
package fragment.flags

import android.content.Context

import com.google.common.collect.ImmutableSet

import app.api.ServiceLocator

object FragmentFlagChecker {
	fun isGetContextFixDisabled(context: Context?): Boolean {
		val injectedFlags: ImmutableSet<Boolean> = ServiceLocator.get(context, FlagProvider::class.java).getFlags()
		// More than one bound value is an error; an empty set yields true, otherwise the single
		// bound value is returned.
		if (injectedFlags.size > 1) {
			throw IllegalStateException("Cannot bind the flag @DisableFragmentGetContextFix more than once.")
		}
		return if (injectedFlags.isEmpty()) true else injectedFlags.elementAt(0)
	}

	interface FlagProvider {
		fun getFlags(): ImmutableSet<Boolean>
	}
}
