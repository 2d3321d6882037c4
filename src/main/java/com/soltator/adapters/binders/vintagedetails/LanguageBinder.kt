/*
 * Shows a single row holding a horizontal list of the languages that the vintage's stored reviews
 * are written in. The outer binder adds that one row, a RecyclerView, and the inner
 * LanguageAdapter supplies the list's items. The same adapter instance is attached on every bind.
 * Callers set LanguageAdapter.vintage and then call reload(), which queries the review DAO,
 * refreshes the inner list and tells the outer binder to recount.
 */
package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseAdapter2
import com.soltator.databasemanager.vivinomodels.ReviewDao
import com.soltator.databasemanager.vivinomodels.Vintage
import database.DatabaseHelper
import java.util.Locale

/**
 * The languages the stored reviews of the vintage are written in, as a horizontal row of names.
 */
class LanguageBinder(host: BaseAdapter2, activity: AppCompatActivity, isPremiumEnabled: Boolean) : VisibleBinder(host) {

    val adapter = LanguageAdapter()

    /**
     * The row depends on the inner list's size, so before the first reload() finds a language the
     * section has no row.
     */
    override fun getItemCount(): Int = if (isVisible && adapter.itemCount > 0) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val list = RecyclerView(parent.context)
        list.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        list.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        return Holder(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as RecyclerView).adapter = adapter
    }

    /** One entry per review language, in the order of first appearance. */
    inner class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var vintage: Vintage? = null
        private val languages = ArrayList<String>()

        /** Reads the languages of the vintage's reviews again and shows the section if any. */
        fun reload() {
            // The list is cleared first, so a null vintage, or a vintage whose reviews carry no
            // language, leaves an empty list and hides the section.
            languages.clear()
            val vintageId = vintage?.id
            if (vintageId != null) {
                // Review languages "en", "", "de", null, "en" give ["en", "de"]. Nulls and blanks
                // are dropped, and duplicates keep only their first position in the query's order.
                DatabaseHelper.getReviewDao2().queryBuilder()
                    .where(ReviewDao.Properties.VintageId.eq(vintageId))
                    .list()
                    .mapNotNull { it.language?.takeIf { language -> language.isNotBlank() } }
                    .distinct()
                    .forEach { languages.add(it) }
            }
            // Both notifications are needed. This one redraws the inner list, and the next one
            // lets the outer section's count, which reads the inner list's size, switch between 0
            // and 1.
            notifyDataSetChanged()
            this@LanguageBinder.notifyChanged()
        }

        override fun getItemCount(): Int = languages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            Holder(textRow(parent.context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) })

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The stored value is read as a language code and named in the device language, for
            // example "de" as German on an English device. If that name comes back blank, the
            // stored value is shown instead.
            val language = languages[position]
            (holder.itemView as TextView).text = Locale(language).getDisplayLanguage(Locale.getDefault()).ifBlank { language }
        }
    }
}
