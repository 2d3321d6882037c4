/*
 * A RecyclerView adapter that lists winery name strings, bolds the first case-insensitive match of
 * the keyword in each, and on a tap looks the name up in the local winery table to answer the
 * hosting activity. Assigning items or keyword triggers no redraw by itself.
 */
package wineryadapters

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.WineryDao
import database.DatabaseHelper

/**
 * The winery names found for a search, the searched [keyword] in bold. Tapping a name that is
 * stored locally returns its id to the caller as "arg_winery_id"; the current winery of
 * [userVintage] is not offered as a change.
 */
class SearchTermsAdapter(val activity: Activity, val userVintage: UserVintage?) :
    RecyclerView.Adapter<SearchTermsAdapter.TermHolder>() {
    var items: List<String> = emptyList()
    var keyword: String = ""

    class TermHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(android.R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermHolder =
        TermHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: TermHolder, position: Int) {
        val name = items[position]
        val text = SpannableString(name)
        // An empty keyword skips the bold, because indexOf of an empty string returns 0. For
        // "Domaine Leroy" with keyword "leroy", start is 8 and the span covers 8 to 13.
        val start = if (keyword.isEmpty()) -1 else name.indexOf(keyword, ignoreCase = true)
        if (start >= 0) {
            text.setSpan(StyleSpan(Typeface.BOLD), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.text.text = text
        // The listener captures this bind's name, so a recycled row always chooses what it
        // currently shows.
        holder.itemView.setOnClickListener { choose(name) }
    }

    override fun getItemCount(): Int = items.size

    private fun choose(name: String) {
        // Matches the exact stored name and takes one row; with no row the tap does nothing and
        // the activity stays open.
        val winery = DatabaseHelper.getWineryDao2().queryBuilder()
            .where(WineryDao.Properties.Name.eq(name)).limit(1).unique() ?: return
        // Choosing the winery the user's vintage already has finishes without setting a result of
        // its own.
        if (winery.id == userVintage?.local_vintage?.local_wine?.winery_id) {
            activity.finish()
            return
        }
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("arg_winery_id", winery.id))
        activity.finish()
    }
}
