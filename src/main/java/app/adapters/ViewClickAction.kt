/*
 * Adapts a no-argument action into a View callback that ignores the view.
 */
package app.adapters

import android.view.View

public class ViewClickAction(private val action: () -> Unit) : ((View) -> Unit) {
    override fun invoke(p1: View) {
        action()
    }
}
