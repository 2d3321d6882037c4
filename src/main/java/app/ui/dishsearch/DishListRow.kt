/*
 * Contract for a View-based list row: its layout resource, inflation with optional convertView
 * reuse, and enabled state.
 */
package app.ui.dishsearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface DishListRow {
    fun getLayoutResId(): Int

    fun inflateView(inflater: LayoutInflater, convertView: View?, parent: ViewGroup): View

    val isEnabled: Boolean
}
