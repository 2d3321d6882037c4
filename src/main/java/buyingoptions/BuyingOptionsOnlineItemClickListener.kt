/*
 * Handles a tap on an online shop's price row in two steps. It first sends one analytics event
 * naming the merchant and two list sizes. It then builds and shows a quantity picker for the
 * tapped checkout price, hosted by the row's activity.
 */
package buyingoptions

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker.AnalyticsEvent
import com.soltator.helpers.QuantityPickerBuilder
import com.soltator.jsonModels.MerchantWithCheckoutPrices
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.restmanager.vivinomodels.MerchantBackend

/**
 * Tap on an online shop price: tracked with the merchant and the number of merchants listed,
 * then the quantity picker opens for that price.
 */
class BuyingOptionsOnlineItemClickListener(
    private val holder: BuyingOptionOnlineItemHolder,
    private val requestedVintageId: Long,
    private val merchant: MerchantBackend,
    private val checkout: CheckoutPriceBackend,
    private val vintageId: Long,
    private val merchantsWithPrices: List<MerchantWithCheckoutPrices>,
    private val onlineMerchants: List<MerchantWithCheckoutPrices>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Keys and values alternate, and the two counts are the sizes of the two lists at the
        // moment of the tap.
        holder.analyticsTracker.trackEvent(
            AnalyticsEvent.BUYING_OPTIONS_BUTTON_ONLINE_MERCHANT,
            "Merchant id", merchant.id,
            "Merchant name", merchant.name,
            "Merchants count", merchantsWithPrices.size,
            "Online merchants count", onlineMerchants.size
        )
        // The cast needs the row to sit in a FragmentActivity; any other context fails here with a
        // ClassCastException.
        val builder = QuantityPickerBuilder(holder.itemView.context as FragmentActivity)
        builder.checkoutPrice = checkout
        builder.vintageId = vintageId
        builder.requestedVintageId = requestedVintageId
        builder.merchantId = merchant.id
        builder.show()
    }
}
