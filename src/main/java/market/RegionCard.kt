/*
 * Recommendation card for the region taste category; it names the region stored under objectId and
 * shows that region's wine image.
 */
package market

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import adapters.EnumMapBindAdapter
import app.api.KeyValueStore
import database.DatabaseHelper
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.helpers.ImageUrlHelper
import com.soltator.retrofit.SoltatorGoRestInterface

class RegionCard(
    activity: FragmentActivity?,
    kvs: KeyValueStore,
    vgri: SoltatorGoRestInterface,
    adapter: EnumMapBindAdapter?,
    showHeader: Boolean
) : TastePreferenceRecommendation(
    adapter, activity, vgri, kvs, TastePreferenceRecommendation.TasteCategory.REGION, showHeader
){

    /**
     * Set by getRecommendationReason and read by getImageUri, so the reason has to be loaded
     * before the image is asked for.
     */
    var region: Region ?= null

    override fun getRecommendationReason(): String {
        region = DatabaseHelper.getRegionDao2().load(this.objectId)
        return region?.name ?: ""
    }

    override fun getImageUri(): Uri? {
        // Null when no region has been loaded or it has no wine image location.
        region?.wineImage?.location?.let {
            return Uri.parse(ImageUrlHelper.getImageUrl(it))
        } ?: return null
    }
}
