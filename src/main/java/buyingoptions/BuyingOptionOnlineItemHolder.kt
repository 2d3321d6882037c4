package buyingoptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.AnalyticsTracker
import soltator.web.app.R

/**
 * Row of an online shop price. The currency symbol goes before ([currency]) or after
 * ([currencyDecimal]) the amount; [breaker] separates it from the row above.
 */
class BuyingOptionOnlineItemHolder(parent: ViewGroup, @JvmField val analyticsTracker: AnalyticsTracker) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.buying_option_online_item, parent, false)
) {
    @JvmField
    val breaker: View = itemView.findViewById(R.id.breaker)
    @JvmField
    val merchantTitle: TextView = itemView.findViewById(R.id.merchant_title)
    @JvmField
    val dealDescription: TextView = itemView.findViewById(R.id.deal_description)
    @JvmField
    val currency: TextView = itemView.findViewById(R.id.currency)
    @JvmField
    val merchantPrice: TextView = itemView.findViewById(R.id.merchant_price)
    @JvmField
    val currencyDecimal: TextView = itemView.findViewById(R.id.currency_decimal)
}
