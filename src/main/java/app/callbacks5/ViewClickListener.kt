/*
 * Marked as a fun interface, so a Kotlin lambda taking a View can implement it directly.
 */
package app.callbacks5

import android.view.View

fun interface ViewClickListener {
    fun onClick(view: View)
}
