package com.soltator.adapters.binders.vintagedetails

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseAdapter2
import app.adapters.BaseRegionBinder

/**
 * A one-row section of the vintage page that the page can hide: a hidden section has no rows.
 */
abstract class VisibleBinder(host: BaseAdapter2) : BaseRegionBinder(host) {

    /** Holder of a row whose views the binder keeps itself. */
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /** A full-width text row with the page's horizontal padding. */
        fun textRow(context: Context, textSizeSp: Float = 14f): TextView {
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            return TextView(context).apply {
                setPadding(padding, padding / 2, padding, padding / 2)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
