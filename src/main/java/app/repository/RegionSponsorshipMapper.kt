package app.repository

import android.net.Uri
import app.wine.RegionSponsorshipViewItem
import com.soltator.helpers.ImageUrlHelper
import com.soltator.restmanager.jsonModels.RegionSponsorshipBackend

/** The sponsorship as the region page shows it; uri is the partner's image, when there is one. */
fun RegionSponsorshipBackend.toRegionSponsorshipViewItem(): RegionSponsorshipViewItem =
    RegionSponsorshipViewItem(
        partnerName = partnerName,
        extract = extract,
        content = content,
        uri = ImageUrlHelper.getImageUrl(image?.location)?.let { Uri.parse(it) }
    )
