package app.campaigns

import android.view.View
import android.widget.FrameLayout
import com.soltator.activities.HomeActivity3
import com.soltator.restmanager.jsonModels.MerchandizingCampaign

/**
 * Shows the campaign card that was put into the container, fading it in unless the page is still
 * loading, counts the campaign as shown and lets a prompt that waited for the campaigns show.
 */
class CampaignBannerRunnable(
    private val activity: HomeActivity3,
    private val container: FrameLayout,
    private val campaign: MerchandizingCampaign,
    private val loading: Boolean
) : Runnable {
    override fun run() {
        container.visibility = View.VISIBLE
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (loading) child.alpha = 1f else child.animate().alpha(1f).start()
        }
        val widget = campaign.contentWidget
        if (widget != null) {
            activity.presenter.trackCampaignShown(widget.type, widget)
            activity.markCampaignShown(widget)
        }
        activity.onCampaignHandled()
    }
}
