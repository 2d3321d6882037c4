/*
 * Shows one text row with the wine style's description, or its blurb when the description is
 * blank. The text is worked out once in bindVintage, which also notifies the host, so the row
 * shows the vintage last passed there.
 */
package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseAdapter2
import com.soltator.databasemanager.vivinomodels.Vintage

/** What the wine's style is like: the style's description, or its short blurb. */
class TasteBinder(host: BaseAdapter2, activity: AppCompatActivity) : VisibleBinder(host) {

    private var text: String? = null

    /** The wine's taste characteristics, once loaded. */
    @JvmField
    var characteristics: com.soltator.jsonModels.TasteCharacteristics? = null

    fun bindVintage(vintage: Vintage) {
        val style = vintage.local_wine?.wineStyle
        // A blank or missing description falls back to the blurb. A missing style leaves text
        // null.
        text = style?.description?.takeIf { it.isNotBlank() } ?: style?.blurb
        notifyChanged()
    }

    /**
     * Null or blank text gives no row, so a style with neither description nor blurb hides the
     * section.
     */
    override fun getItemCount(): Int = if (isVisible && !text.isNullOrBlank()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(textRow(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = text
    }
}
