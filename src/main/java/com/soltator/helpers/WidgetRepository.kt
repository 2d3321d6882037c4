package com.soltator.helpers

import com.soltator.restmanager.vivinomodels.ContentWidget

/**
 * Receives the campaign content widget that a wine page shows, by campaign type.
 */
fun interface WidgetRepository {
    fun handleCampaign(campaignType: ContentWidget.CampaignType, contentWidget: ContentWidget)
}
