/*
 * Runs the supplied callback, with no arguments, on every fragment back stack change.
 */
package app.callbacks2

import androidx.fragment.app.FragmentManager

class SiSuBackStackCallback(
    private val callback: () -> Unit
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        callback()
    }
}
