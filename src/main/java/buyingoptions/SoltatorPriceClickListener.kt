/*
 * Opens the quantity picker for one merchant's checkout price when the price is tapped, tagged
 * with the screen the user came from.
 */
package buyingoptions

import android.view.View
import com.soltator.activities.BuyingOptionsActivity
import com.soltator.helpers.QuantityPickerBuilder
import com.soltator.helpers.ScanSource
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.restmanager.vivinomodels.MerchantBackend

/** Tap on a merchant's price: the quantity picker opens for it, from where it goes to the cart. */
class SoltatorPriceClickListener(
    private val activity: BuyingOptionsActivity,
    private val price: CheckoutPriceBackend?,
    private val vintageId: Long,
    private val merchant: MerchantBackend,
    private val fromScreen: ScanSource?
) : View.OnClickListener {
    override fun onClick(view: View) {
        val builder = QuantityPickerBuilder(activity)
        builder.checkoutPrice = price
        builder.vintageId = vintageId
        // The requested vintage is read from the activity at tap time, while the vintage id stays
        // fixed from when the listener was made.
        builder.requestedVintageId = activity.requestedVintageId
        builder.merchantId = merchant.id
        builder.fromScreen = fromScreen
        builder.show()
    }
}
