/*
 * Maps a CampaignType to its enum name; the shared NAME_MAPPER instance is the joinToString
 * transform in CampaignManager.
 */
package com.soltator.helpers

import com.soltator.restmanager.vivinomodels.ContentWidget.CampaignType

class CampaignTypeNameMapper : (CampaignType) -> String {
    override fun invoke(type: CampaignType): String = type.name

    companion object {
        val NAME_MAPPER = CampaignTypeNameMapper()
    }
}
