/*
 * Handles discover section cards: it opens a filtered item picker when a card is tapped, loads
 * each card's background, and sets its title. openSection turns the tapped item into one filter
 * value chosen by section type, logs the tap through logEvent, and shows an ItemPickerDialog
 * carrying that value and the current rating range. loadBackground either paints a fixed color or
 * drawable, or starts a Picasso load whose ImageLoadCallback fills two image views. The analytics
 * source given at construction goes with every event logged here.
 */
package app.discover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import app.api.AnalyticsTracker
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.explore.DiscoverEntryItem
import app.logging.Logger2
import app.review.WineTypeLabels
import app.useranalysis.MainFilter
import qu.WineCategory
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.Food
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.helpers.BitmapColorHelper
import com.soltator.helpers.ExploreApi
import com.soltator.helpers.ItemPickerDialog
import com.soltator.jsonModels.SectionType
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.wineexplorer.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import androidx.core.content.ContextCompat

/**
 * source is the event every tap is logged under, and it also picks the analytics label for offer
 * cards.
 */
class SectionBinder(val source: AnalyticsEvent) {

    fun openSection(
        analyticsTracker: AnalyticsTracker,
        context: Context,
        sectionPosition: Int?,
        cardPosition: Int?,
        sectionType: SectionType?,
        data: Any?,
        tag: String?,
    ) {
        // A null item opens nothing and logs nothing.
        if (data == null) return

        // Index 0 is used as the minimum rating and index 1 as the maximum, so the range must hold
        // at least two values.
        val active = ExploreApi.getRatingRange()
        // Each filter stays null unless its section type fills it below, so one tap sets at most
        // one filter list or flag.
        var wineTypes: ArrayList<WineType>? = null
        var styleIds: ArrayList<Long>? = null
        var regionIds: ArrayList<Long>? = null
        var countryCodes: ArrayList<String>? = null
        var foodIds: ArrayList<Long>? = null
        var grapeIds: ArrayList<Long>? = null
        var merchantId: Long? = null
        var natural = false
        var offersOnly = false

        // Any section type not listed, null included, returns before logging or opening a dialog.
        when (sectionType) {
            SectionType.WINE_TYPE -> {
                // A WineType becomes a one-item type filter; a WineCategory only sets the natural
                // flag, and only when it is NATURAL, so other categories open the picker with no
                // type filter.
                when (data) {
                    is WineType -> wineTypes = arrayListOf(data)
                    is WineCategory -> natural = data == WineCategory.NATURAL
                }
            }
            // If the item is not the class the section expects, or its id is null, the safe cast
            // yields null and the filter stays null, yet the dialog still opens.
            SectionType.WINE_STYLE -> styleIds = (data as? WineStyle)?.id?.let { arrayListOf(it) }
            SectionType.REGION -> regionIds = (data as? Region)?.id?.let { arrayListOf(it) }
            SectionType.COUNTRY -> countryCodes = (data as? Country)?.code?.let { arrayListOf(it) }
            SectionType.FOOD_PAIRING -> foodIds = (data as? Food)?.id?.let { arrayListOf(it) }
            SectionType.GRAPE -> grapeIds = (data as? Grape)?.id?.let { arrayListOf(it) }
            SectionType.MERCHANT -> merchantId = (data as? MerchantBackend)?.id
            // Offer cards carry no item value; they only set the offers flag.
            SectionType.OFFER -> offersOnly = true
            else -> return
        }

        val resources = context.resources
        val analyticsLabel = when {
            sectionType == SectionType.OFFER -> {
                // Offer cards are labelled in analytics by a fixed string that depends on whether
                // the source is the search entry action; every other card uses its tag.
                val resId = if (AnalyticsEvent.SEARCH_ENTRY_ACTION == source) R.string.best_offers else R.string.score_a_great_deal
                resources.getString(resId)
            }
            else -> tag
        }
        // The tap is logged before the dialog is built, with the action fixed to "tap card".
        logEvent(sectionType, analyticsLabel, sectionPosition, cardPosition, "tap card", analyticsTracker)

        val dialog = ItemPickerDialog(context)
        dialog.wineTypes = wineTypes
        dialog.styleIds = styleIds
        dialog.countryCodes = countryCodes
        dialog.regionIds = regionIds
        dialog.foodIds = foodIds
        dialog.grapeIds = grapeIds
        dialog.merchantId = merchantId
        dialog.minRating = active[0]
        dialog.maxRating = active[1]
        // Only style, type and food sections give the picker a main filter; all others pass null.
        dialog.filterType = when (sectionType) {
            SectionType.WINE_STYLE -> MainFilter.STYLE
            SectionType.WINE_TYPE -> MainFilter.TYPE
            SectionType.FOOD_PAIRING -> MainFilter.FOOD
            else -> null
        }
        dialog.natural = natural
        dialog.offersOnly = offersOnly
        dialog.query = null
        dialog.show()
    }

    fun loadBackground(
        imageUri: Uri?,
        imageView: ImageView,
        visibleImageView: ImageView,
        sectionType: SectionType?,
        tag: String?,
        itemData: Any?,
    ) {
        // Grape cards show no image: the tag is read as a color string and painted on both views.
        if (SectionType.GRAPE == sectionType) {
            val context = imageView.context
            val defaultColor = ContextCompat.getColor(context, R.color.ruby_bold_247)

            // A null or blank tag, or one that Color.parseColor rejects, falls back to the default
            // color; a parse failure is also logged.
            val bgColor = if (tag.isNullOrBlank()) {
                defaultColor
            } else {
                runCatching { Color.parseColor(tag) }
                    .onFailure { Log.e("StringExtension", "‼️Exception while parsing color: ${it.message}") }
                    .getOrElse { defaultColor }
            }

            imageView.setBackgroundColor(bgColor)
            // Clearing the drawable lets the background color show on the back view, while the
            // visible view gets the same color as a drawable.
            imageView.setImageDrawable(null)
            visibleImageView.setImageDrawable(ColorDrawable(bgColor))
            return
        } else if (SectionType.WINE_TYPE == sectionType && itemData == WineCategory.NATURAL) {
            imageView.setImageResource(R.drawable.ic_wine_type_natural)
            visibleImageView.setImageResource(R.drawable.ic_wine_type_natural)
            return
        } else if (SectionType.OFFER == sectionType) {
            imageView.setImageResource(R.drawable.ic_search_offers)
            visibleImageView.setImageResource(R.drawable.ic_search_offers)
            return
        }

        // Food pairing and any unlisted type use the generic placeholder; grape never reaches here
        // because it returned above.
        val placeholder = when (sectionType) {
            SectionType.WINE_TYPE -> R.drawable.placeholder
            SectionType.WINE_STYLE -> R.drawable.ic_style_fallback
            SectionType.REGION -> R.drawable.ic_region_fallback
            SectionType.COUNTRY -> R.drawable.ic_country_fallback
            SectionType.MERCHANT -> R.drawable.thumbnail_placeholder_square
            else -> R.drawable.placeholder
        }

        if (imageUri != null) {
            // Picasso holds a Target only weakly, so storing it in the view's tag keeps a strong
            // reference until the load finishes.
            val target = ImageLoadCallback(visibleImageView, sectionType, imageView, placeholder)
            imageView.tag = target
            val request = Picasso.get().load(imageUri)
            // The same drawable serves for loading and for errors; with a Target, Picasso hands
            // these to onPrepareLoad and onBitmapFailed rather than to a view.
            request.placeholder(placeholder)
            request.error(placeholder)
            request.into(target)
        } else {
            // Without a URI, both views show the placeholder at once.
            imageView.setImageResource(placeholder)
            visibleImageView.setImageResource(placeholder)
        }
    }

    /**
     * Picasso target that fills both views when the bitmap arrives; food pairing cards get a color
     * taken from the bitmap on the back view instead of the image.
     */
    private class ImageLoadCallback(
        private val visibleImageView: ImageView,
        private val sectionType: SectionType?,
        private val imageView: ImageView,
        private val placeholder: Int,
    ) : Target {

        override fun onBitmapLoaded(bitmap: Bitmap?, loadedFrom: Picasso.LoadedFrom?) {
            try {
                // The visible view gets the bitmap for every section type.
                visibleImageView.setImageBitmap(bitmap)

                if (SectionType.FOOD_PAIRING == sectionType) {
                    imageView.setImageDrawable(null)
                    imageView.setBackgroundColor(
                        if (bitmap != null) {
                            val defaultColor = ContextCompat.getColor(imageView.context, R.color.ruby)
                            // The swatch color picked from the bitmap is used, with ruby as the
                            // fallback.
                            BitmapColorHelper.getSwatchColor(bitmap, defaultColor, 1)
                        } else {
                            ContextCompat.getColor(imageView.context, R.color.ruby)
                        }
                    )
                } else {
                    imageView.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                // Any exception while setting the images is logged and swallowed, leaving the
                // views as they were.
                Logger2.log("‼️ Exception while loading discover image: ", e.message, "a")
            }
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            // On failure, both views show the section placeholder.
            imageView.setImageResource(placeholder)
            visibleImageView.setImageResource(placeholder)
        }

        /**
         * The placeholder passed in here is ignored, so both views keep their current image until
         * the load ends.
         */
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
    }

    fun logEvent(
        sectionType: SectionType?,
        tag: String?,
        sectionPosition: Int?,
        cardPosition: Int?,
        action: String,
        analyticsTracker: AnalyticsTracker,
    ) {
        // The arguments after source are key-value pairs; null values, such as a missing card
        // position, are passed as they are.
        analyticsTracker.trackEvent(
            source,
            "type", sectionType,
            "value", tag,
            "section position", sectionPosition,
            "card position", cardPosition,
            "Action", action
        )
        sectionType.toString()
    }

    companion object {
        /**
         * Picks the card title: a wine type gets its localized label, any wine category gets the
         * natural text, offer cards get a fixed string, and every other card gets its model label.
         */
        @JvmStatic
        fun bindTitle(data: DiscoverEntryItem.DiscoverEntryModel, tvTitle: TextView) {
            val sectionType = data.sectionType
            if (sectionType == SectionType.WINE_TYPE && data.data is WineType) {
                val type = data.data as WineType
                tvTitle.text = WineTypeLabels.getLabel(type, tvTitle.context.resources)
            } else if (sectionType == SectionType.WINE_TYPE && data.data is WineCategory) {
                tvTitle.setText(R.string.natural)
            } else if (sectionType == SectionType.OFFER) {
                tvTitle.setText(R.string.score_a_great_deal)
            } else {
                tvTitle.text = data.label
            }
        }
    }
}
