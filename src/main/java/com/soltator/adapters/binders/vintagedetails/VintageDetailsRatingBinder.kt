package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltator.adapters.VintageDetailsAdapter
import com.soltator.helpers.VintageHelper
import com.soltator.views.ReviewViewHelper

/** The community's average rating of the vintage and how many ratings it rests on. */
class VintageDetailsRatingBinder(private val adapter: VintageDetailsAdapter) : VisibleBinder(adapter) {

    override fun getItemCount(): Int = if (isVisible && adapter.vintage != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.HORIZONTAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Side by side, each as wide as its text: textRow's full width would leave the count none.
        row.addView(textRow(parent.context, 20f), LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        row.addView(textRow(parent.context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return Holder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView as LinearLayout
        val statistics = VintageHelper.toLocalStatistics(adapter.vintage)
        val count = statistics.ratingsCount ?: 0
        // Without ratings the page's header says so (No ratings); "0.0 0+ ratings" takes no room.
        row.layoutParams.height = if (count > 0) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        ReviewViewHelper.setRatingTextAndIcon(row.getChildAt(0) as TextView, statistics.ratingsAverage ?: 0f)
        // As the page's header counts them: under 10 the exact number, from 10 on "N+ ratings".
        (row.getChildAt(1) as TextView).text = row.resources.getQuantityString(
            if (count >= 10) com.soltator.views.R.plurals.ratings_count else com.soltator.views.R.plurals.ratings_count_low, count, count
        )
    }
}
