/*
 * Gives a view's parent when that parent is itself a View, else null, and h is a shared instance.
 */
package androidx.activity

import android.view.View

class m0_2 : (View) -> View? {
    override fun invoke(view: View): View? {
        val parent = view.parent
        val parentView = parent as? View
        return parentView
    }

    companion object {
        @JvmField
        val h = m0_2()
    }
}
