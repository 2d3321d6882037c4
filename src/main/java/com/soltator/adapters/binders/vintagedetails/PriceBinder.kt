/*
 * Shows one text row with the vintage's market price, formatted with the stored currency and the
 * app's locale. Both the count and the bind look up the price availability in the database by the
 * host vintage's id, so each call reads it afresh.
 */
package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.locale.LocaleManager
import com.soltator.adapters.VintageDetailsAdapter
import com.soltator.databasemanager.vivinomodels.PriceAvailability
import com.soltator.views.TextUtils
import database.DatabaseHelper

/** The vintage's average market price, from the stored price availability. */
class PriceBinder(activity: AppCompatActivity, private val adapter: VintageDetailsAdapter) : VisibleBinder(adapter) {

    /**
     * There is no row without a host vintage, without a stored availability record, or when that
     * record has no market price.
     */
    override fun getItemCount(): Int = if (isVisible && priceAvailability()?.marketPrice != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = Holder(textRow(parent.context, 16f))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These early returns leave a recycled row's old text in place. They only come into play
        // if the data changed between counting and binding.
        val availability = priceAvailability() ?: return
        val price = availability.marketPrice ?: return
        (holder.itemView as TextView).text =
            TextUtils.avgPriceFormatter(price.amount, availability.currency, LocaleManager.getInstance().locale)
    }

    private fun priceAvailability(): PriceAvailability? {
        val vintageId = adapter.vintage?.id ?: return null
        // The availability is keyed by the vintage id, and the DAO's load returns null when
        // nothing is stored under it.
        return DatabaseHelper.getPriceAvailabilityDao2().load(vintageId)
    }
}
