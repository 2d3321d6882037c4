/*
 * Reads the saved term set once, when the adapter is built, and wraps each term in a SearchItem
 * with the history icon; rows are plain TextViews made in code with that icon at the start. The
 * order is whatever the stored set yields. Later edits to the preference are not seen by an
 * existing adapter.
 */
package wineryadapters

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lapism.searchview.SearchItem
import com.lapism.searchview.a_2
import com.soltator.CoreApplication
import com.soltator.ralvatix.R

/**
 * The earlier winery searches, stored under "places_search_terms", shown as suggestions under the
 * search field. A tap on one is passed to [f].
 */
class SearchTermsHistory(val activity: Activity) : RecyclerView.Adapter<SearchTermsHistory.TermHolder>() {
    val searchTerms: MutableList<String> =
        CoreApplication.instance.wineListPreferences.getStringSet("places_search_terms", null)?.toMutableList() ?: ArrayList()
    /**
     * Built once from searchTerms; binding and the count read only searchItems, so later changes
     * to searchTerms are not shown.
     */
    val searchItems: MutableList<SearchItem> =
        searchTerms.mapTo(ArrayList()) { SearchItem(R.drawable.search_ic_history_black_24dp, it) }
    var f: a_2.a_3? = null

    class TermHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermHolder {
        val text = TextView(activity)
        text.id = R.id.textView_item_text
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return TermHolder(text)
    }

    override fun onBindViewHolder(holder: TermHolder, position: Int) {
        val item = searchItems[position]
        holder.text.text = item.text
        holder.text.setCompoundDrawablesWithIntrinsicBounds(item.iconResource, 0, 0, 0)
        // The tapped view is passed on, not the term; while f is null, taps are ignored.
        holder.text.setOnClickListener { view -> f?.d(view) }
    }

    override fun getItemCount(): Int = searchItems.size
}
