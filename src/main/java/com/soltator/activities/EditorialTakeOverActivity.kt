/*
 * Shows a campaign content widget from the intent as a popup and reports campaign actions to
 * analytics: "Click CTA" when its action button is tapped and "Dismiss" just before the popup
 * finishes. Without the extra the activity finishes at once.
 */
package com.soltator.activities

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.os.Bundle
import com.soltator.restmanager.vivinomodels.ContentWidget
import soltator.web.app.databinding.ActivityEditorialTakeoverBinding

class EditorialTakeOverActivity : PopupBaseActivity() {

    lateinit var binding: ActivityEditorialTakeoverBinding
    private var contentWidget: ContentWidget? = null

    override fun onBeforeFinish() {
        trackCampaignAction("Dismiss")
    }

    /**
     * Each field is read through a safe call, so a null widget still sends the event, with null
     * values.
     */
    fun trackCampaignAction(action: String) {
        analyticsTracker.trackEvent(AnalyticsEvent.CAMPAIGN_ACTION,
                "Campaign type", contentWidget?.type,
                "Campaign ID", contentWidget?.id,
                "Campaign Name", contentWidget?.title,
                "Page", contentWidget?.page,
                "Action", action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditorialTakeoverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.root, binding.toolbar)

        if (intent.hasExtra(ARG_CONTENT_WIDGET)) {
            // A value that is not a ContentWidget leaves contentWidget null, and applyContent then
            // receives null items.
            contentWidget = intent.getSerializableExtra(ARG_CONTENT_WIDGET) as? ContentWidget
            binding.editorialTakeover.applyContent(contentWidget?.items)
            binding.editorialTakeover.listenActionButtonOnClick {
                trackCampaignAction("Click CTA")
            }
        } else {
            supportFinishAfterTransition()
        }
    }

    companion object {
        const val ARG_CONTENT_WIDGET = "content_widget"
    }
}
