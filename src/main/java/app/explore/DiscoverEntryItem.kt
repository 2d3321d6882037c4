/*
 * Defines the base view holder for discover rows and the models it binds. A DiscoverEntryModel
 * carries a label, section type, payload and positions. DiscoverEntryWithImage.bind fills the
 * label, image and colour fields from whichever domain object the payload is. Holders call
 * bindFlag to show or hide a country flag based on the section type and payload. They call
 * trackImpression to log a show event once per id, using the adapter's expandedKeys set as memory
 * that lasts across rebinds.
 */
package app.explore

import android.net.Uri
import android.widget.ImageView
import androidx.core.net.toUri
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import database.DatabaseHelper
import app.discover.SectionBinder
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import app.model.offer.DiscoverOffer
import com.google.gson.annotations.SerializedName
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.Food
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.helpers.ImageUrlHelper
import com.soltator.helpers.VintageHelper
import com.soltator.jsonModels.SectionType
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.views.ViewUtils
import qu.WineCategory
import util.IdGenerator

/**
 * A discover row whose binding has the concrete type T.
 */
abstract class DiscoverEntryItem<T : ViewBinding>(
    val source: String,
    val tracker: AnalyticsTracker,
    adapter: StableMultiAdapter,
    binding: T
) : StableMultiAdapter.MultiViewHolder<StableItem, T>(adapter, binding) {

    companion object {
        const val viewType = 0
        /**
         * Flag visibility follows the section type. REGION and COUNTRY fade the view in without
         * animation, and every other type, including null, clears the drawable and fades it out.
         * When the type is REGION or COUNTRY but data is not the matching class, the view is still
         * shown and keeps whatever drawable it already had.
         */
        fun bindFlag(data: DiscoverEntryItem.DiscoverEntryModel, countryView: ImageView) {
            when (data.sectionType) {
                SectionType.REGION -> {
                    countryView.fadeIn(animate = false)
                    val region = data.data as? Region
                    region?.also {
                        // A region's flag comes from its country field, while a country's flag
                        // comes from its own code.
                        countryView.setImageDrawable(ViewUtils.getCountryFlagDrawable(countryView.context, region.country))
                    }
                }
                SectionType.COUNTRY -> {
                    countryView.fadeIn(animate = false)
                    val country = data.data as? Country
                    country?.also {
                        countryView.setImageDrawable(ViewUtils.getCountryFlagDrawable(countryView.context, country.code))
                    }
                }
                else -> {
                    countryView.setImageDrawable(null)
                    countryView.fadeOut(animate = false)
                }
            }
        }
    }



    val action = SectionBinder(AnalyticsEvent.DISCOVER_ENTRY_ACTION)

    /**
     * Logs up to two show events for a row, but only the first time its id is seen. The id is
     * added to the adapter's expandedKeys, which outlives this holder, so rebinding the same id
     * after scrolling logs nothing. For example, id 42 bound twice logs on the first bind only.
     */
    fun trackImpression(
        id: Long,
        condensedModel: DiscoverEntryModel?,
        lightModel: DiscoverEntryModel?,
        lightLabel: String?
    ) {
        if (!adapter.expandedKeys.contains(id)) {
            adapter.expandedKeys.add(id)
            condensedModel?.also {
                // Offer sections report lightLabel as the value instead of the condensed model's
                // own label, and lightLabel may be null.
                val label = if (it.sectionType == SectionType.OFFER) lightLabel else it.label
                tracker.trackEvent(
                    AnalyticsEvent.DISCOVER_ENTRY_SHOW,
                    "Source", source,
                    "type", it.sectionType,
                    "card position", it.cardPosition,
                    "value", label,
                    "section position", it.sectionPosition
                )
            }
            // The light model's event carries no Source attribute, unlike the condensed one.
            lightModel?.also {
                tracker.trackEvent(
                    AnalyticsEvent.DISCOVER_ENTRY_SHOW,
                    "type", it.sectionType,
                    "card position", it.cardPosition,
                    "value", it.label,
                    "section position", it.sectionPosition
                )
            }
        }
    }

    open class DiscoverEntryModel : StableItem {
        /**
         * Each instance takes a fresh itemId from the shared generator when it is constructed, so
         * two models with equal fields are still different stable items.
         */
        override val itemId = IdGenerator.shared.nextId()
        var label: String? = null
        var sectionType: SectionType? = null
        var data: Any? = null
        /**
         * sectionPosition and cardPosition are reported by trackImpression as analytics
         * attributes.
         */
        var sectionPosition: Int?=null
        var cardPosition: Int?=null
    }


    open class DiscoverEntryWithImage : DiscoverEntryModel() {
        var imageUri: Uri? = null
        var countryCode: String? = null

        /**
         * data is always replaced, but label and imageUri are set only by branches that assign
         * them. A DiscoverOffer or an unmatched type keeps the previous label and image.
         * WineCategory and Grape update only the label (and countryCode), not imageUri.
         */
        fun bind(data: Any, colorsMap: Map<String, String>?) {
            // data is assigned first, so bindFlag and the analytics see the new payload even when
            // no branch below matches.
            this.data = data
            data.apply {
                when (this) {
                    is MerchantBackend -> {
                        val id = this.id.toString()
                        label = this.name
                        // If the small_square variation is missing, this falls back to a URL built
                        // from the image location. If that also yields null, imageUri is set to
                        // null rather than kept.
                        val backgroundImage =
                            image?.variations?.small_square ?: ImageUrlHelper.getImageUrl(image?.location)?.toUri()
                        imageUri = backgroundImage
                    }
                    is Country -> {
                        val id = this.code
                        label = this.name
                        val backgroundImage =
                            (VintageHelper.getDisplayImageUri(this.largestRegion?.wineImage) ?: this.largestRegion?.wineImage?.location?.toUri())
                        imageUri = backgroundImage
                    }
                    is Region -> {
                        val id = this.id
                        label = this.name
                        val backgroundImage =
                            ImageUrlHelper.getImageUrl(background_image_id)?.toUri() ?: VintageHelper.getDisplayImageUri(this.wineImage) ?: this.wineImage?.location?.toUri()
                        imageUri = backgroundImage
                    }
                    is WineType -> {
                        val id = this.number().toString()
                        label = this.name
                        // The image is read from the stored row whose key is the type's number,
                        // and a missing row passes null.
                        val backgroundImage = VintageHelper.getDisplayImageUri(DatabaseHelper.getDaoSession().wineTypeDao.load(this.number().toLong())?.backgroundImage ?: null)
                        imageUri = backgroundImage
                    }
                    is WineCategory -> {
                        val id = this.id.toString()
                        label = this.name
                    }
                    is Food -> {
                        val id = this.id
                        label = this.name
                        val backgroundImage =
                            VintageHelper.getDisplayImageUri(this.backgroundImage) ?: ImageUrlHelper.getImageUrl(background_image_id)?.toUri()
                        imageUri = backgroundImage
                    }
                    is WineStyle -> {
                        val id = this.id
                        label = this.name
                        // Without any image the previous imageUri is kept
                        when {
                            this.backgroundImage != null -> {
                                imageUri = VintageHelper.getDisplayImageUri(this.backgroundImage)
                            }
                            this.local_region != null && this.local_region.wineImage != null -> {
                                imageUri = VintageHelper.getDisplayImageUri(this.local_region.wineImage)
                            }
                        }
                    }
                    is Grape -> {
                        val id = this.id
                        // The value looked up by grape id in colorsMap is stored in countryCode
                        // with a leading '#'.
                        countryCode = "#${colorsMap?.getOrDefault(this.id.toString(), "")}"
                        label = this.name
                    }
                    is DiscoverOffer -> {

                    }
                }
            }
        }
    }

    /**
     * The field names map to the JSON keys scroll_direction and url when parsed with Gson.
     */
    data class TreatmentsConfig(
        @SerializedName("scroll_direction") val scrollDirection : String,
        @SerializedName("url") val url : String
    )
}
