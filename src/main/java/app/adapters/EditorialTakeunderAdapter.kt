/*
 * Shows the items of contentWidget in one showcase view and reports analytics for it.
 * onCreateViewHolder inflates the layout and wraps it in EditorialViewHolder. onBindViewHolder
 * then casts that holder, applies the items, logs a show and wires the CTA button to log a click.
 * Both events are sent through trackAction.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.views.EditorialShowCaseView
import adapters.BaseAdapter2
import soltator.web.app.R

class EditorialTakeunderAdapter(dataBindAdapter: BaseAdapter2) :
    BaseRegionBinder(dataBindAdapter) {

    /**
     * Read on every bind and every event; if it is null, the view gets null items and every event
     * attribute is null.
     */
    var contentWidget: ContentWidget? = null

    init {
        mShowHeader = false
    }

    /**
     * Both events use CAMPAIGN_SHOW; only the Action value tells a show from a CTA click.
     */
    private fun trackAction(action: String) {
        app.analytics.AnalyticsTracker.getInstance().trackEvent(
                app.analytics.AnalyticsTracker.AnalyticsEvent.CAMPAIGN_SHOW,
                "Campaign type", contentWidget?.type,
                "Campaign ID", contentWidget?.id,
                "Campaign Name", contentWidget?.title,
                "Page", contentWidget?.page,
                "Action", action)
    }


    override fun onBindViewHolder(
        viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        // Holders come from onCreateViewHolder, so this cast holds.
        val vh = viewHolder as EditorialViewHolder
        val content = contentWidget?.items
        val showCaseView = vh.showCaseView
        showCaseView.applyContent(content)
        // Fires on every bind, so rebinding the same position logs another show.
        trackAction("Campaign - Show")
        showCaseView.listenActionButtonOnClick{
            trackAction("Click CTA")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.editorial_takeunder_layout,
            parent,
            false
        )
        return EditorialViewHolder(v)
    }

    internal class EditorialViewHolder(view: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val showCaseView: EditorialShowCaseView =
            itemView.findViewById<View>(R.id.editorial_takeunder) as EditorialShowCaseView

    }
}
