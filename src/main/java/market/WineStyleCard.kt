/*
 * Recommendation card for the wine-style taste category. It names the style stored under objectId
 * and picks an image from the style or its local region.
 */
package market

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import adapters.EnumMapBindAdapter
import app.api.KeyValueStore
import database.DatabaseHelper
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.helpers.ImageUrlHelper
import com.soltator.retrofit.SoltatorGoRestInterface

class WineStyleCard(activity: FragmentActivity?,
                    kvs: KeyValueStore,
                    vgri: SoltatorGoRestInterface,
                    adapter: EnumMapBindAdapter?,
                    showHeader: Boolean
) : TastePreferenceRecommendation(
    adapter, activity, vgri, kvs, TastePreferenceRecommendation.TasteCategory.STYLE, showHeader
){

    /**
     * Set by getRecommendationReason; getImageUri reads it, so it stays null until the reason has
     * been loaded.
     */
    var style : WineStyle? = null

    /**
     * Loads the style again on every call, so `style` always matches the current objectId.
     */
    override fun getRecommendationReason(): String {
        style = DatabaseHelper.getWineStyleDao2().load(this.objectId)
        return style?.name ?: ""
    }

    /**
     * Prefers the style's background image and falls back to its local region's wine image. The
     * result is null when neither has a location or no style is loaded.
     */
    override fun getImageUri(): Uri? {
        (if (style?.backgroundImage?.location != null) {
            style?.backgroundImage?.location
        } else if(style?.local_region?.wineImage?.location != null){
            style?.local_region?.wineImage?.location
        } else {
            null
        })?.let {
            return Uri.parse(ImageUrlHelper.getImageUrl(it))
        } ?: return null
    }

}
