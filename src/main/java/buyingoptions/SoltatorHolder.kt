/*
 * Holds the views of one merchant row in the buying options list, each looked up once when the row
 * is inflated from buying_option_vc_item. Besides those views it keeps only the wine passed in and
 * a rounded-corner image transformation. It sets no text, image or visibility itself, so every
 * part of the row keeps its layout defaults until the row is bound.
 */
package buyingoptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltator.databasemanager.vivinomodels.Wine
import com.soltator.views.FancyPriceView
import com.soltator.views.PicassoHelper
import com.squareup.picasso.Transformation
import soltator.web.app.R

/**
 * Row of a merchant that sells through the app: merchant image and name, its cheapest price, an
 * optional discount badge, deal text, country and shipping estimate. [wine] is the wine the
 * buying options are shown for.
 */
class SoltatorHolder(parent: ViewGroup, @JvmField val wine: Wine?) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.buying_option_vc_item, parent, false)
) {
    /**
     * Taken from PicassoHelper for image loads in this row; the holder itself never applies it.
     */
    @JvmField
    val imageTransformation: Transformation = PicassoHelper.transformationCornerRadiusFive
    /**
     * Every lookup reads itemView, so all these fields are filled during construction, right after
     * the superclass call has inflated the layout.
     */
    @JvmField
    val merchantImage: ImageView = itemView.findViewById(R.id.merchant_image)
    @JvmField
    val soltatorLogo: ImageView = itemView.findViewById(R.id.soltator_logo)
    @JvmField
    val merchantTitle: TextView = itemView.findViewById(R.id.merchant_title)
    @JvmField
    val countryContainer: View = itemView.findViewById(R.id.country_container)
    @JvmField
    val countryText: TextView = itemView.findViewById(R.id.country_text)
    @JvmField
    val shippingEstimate: TextView = itemView.findViewById(R.id.shipping_estimate)
    @JvmField
    val priceDownBadge: View = itemView.findViewById(R.id.price_down_badge)
    @JvmField
    val offerBackground: View = itemView.findViewById(R.id.offer_background)
    @JvmField
    val priceDownIcon: ImageView = itemView.findViewById(R.id.price_down_icon)
    @JvmField
    val offerText: TextView = itemView.findViewById(R.id.offer_text)
    @JvmField
    val offerTagBackground: ImageView = itemView.findViewById(R.id.offer_tag_background)
    @JvmField
    val priceDownText: TextView = itemView.findViewById(R.id.price_down_text)
    @JvmField
    val fancyPrice: FancyPriceView = itemView.findViewById(R.id.fancy_price)
    @JvmField
    val priceFineLine: View = itemView.findViewById(R.id.price_fine_line)
    @JvmField
    val strikeText: TextView = itemView.findViewById(R.id.strike_text)
    @JvmField
    val dealDescription: TextView = itemView.findViewById(R.id.deal_description)
}
