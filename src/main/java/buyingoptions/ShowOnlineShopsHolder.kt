package buyingoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import com.soltator.activities.BuyingOptionsActivity
import soltator.web.app.R

/**
 * "Show online shops" row. A tap lists the online shop prices and removes this row, so the list
 * is built once.
 */
class ShowOnlineShopsHolder(parent: ViewGroup, adapter: BuyingOptionsActivity.BuyingOptionsAdapter) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.buying_option_show_all_online_shops, parent, false)
) {
    init {
        itemView.setOnClickListener {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.BUYING_OPTIONS_BUTTON_SHOW_ONLINE_SHOPS)
            adapter.sections[BuyingOptionsActivity.BuyingOptionSection.SHOW_ONLINE_SHOPS]?.clear()
            adapter.notifyDataSetChanged()
            adapter.addOnlineItems(true)
        }
    }
}
