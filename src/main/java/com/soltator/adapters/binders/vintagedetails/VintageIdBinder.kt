/*
 * Shows one small-print text row (12sp) reading "ID " followed by the vintage id.
 */
package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseAdapter2

/** The vintage's id in small print, for reports about the page. */
class VintageIdBinder(host: BaseAdapter2, activity: AppCompatActivity) : VisibleBinder(host) {

    /**
     * Setting this does not notify the host, so a row already shown keeps its old text until it is
     * bound again.
     */
    var vintageId: Long = 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(textRow(parent.context, 12f))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = "ID $vintageId"
    }
}
