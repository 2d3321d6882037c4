/*
 * Adds an empty, full-width row 24dp high. It shows no data, so binding sets nothing.
 */
package com.soltator.adapters.binders.vintagedetails

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseAdapter2

/** Empty space above the page's footer sections. */
class SpacerBinder(host: BaseAdapter2) : VisibleBinder(host) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The height in dp is converted to pixels by the display density, so 24 × 3.0 gives 72 px.
        val height = (24 * parent.resources.displayMetrics.density).toInt()
        val view = View(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
