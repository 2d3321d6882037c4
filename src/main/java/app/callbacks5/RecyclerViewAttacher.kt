/*
 * Declares one method that receives an AndroidX RecyclerView to act on.
 */
package app.callbacks5

import androidx.recyclerview.widget.RecyclerView

interface RecyclerViewAttacher {
    fun attachRecyclerView(recyclerView: RecyclerView)
}
