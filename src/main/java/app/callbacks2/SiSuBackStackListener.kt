/*
 * Calls the given no-argument callback whenever the fragment back stack changes.
 */
package app.callbacks2

import androidx.fragment.app.FragmentManager

class SiSuBackStackListener(private val callback: () -> Unit) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        callback()
    }
}
