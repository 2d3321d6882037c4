/*
 * Receives the Retrofit response for wine-index checkout prices and writes it into the view
 * model's checkoutPrices live data. A successful response with a body is posted as Success. When
 * filterAvailable is set, its vintages list is pruned in place with AvailableFilter before
 * posting. An unsuccessful response goes to g_2.e with no message. A transport failure goes to
 * g_2.e with a message and the throwable.
 */
package app.viewmodels

import androidx.recyclerview.widget.g_2
import com.soltator.databasemanager.othermodels.PriceAvailabilityType
import com.soltator.helpers.Result
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckoutPricesCallback constructor(
    val filterAvailable: Boolean,
    val viewModel: WineIndexViewModel
) : Callback<WineIndexCheckoutPricesAndAvailability> {
    // True for merchants whose price type is neither xdo nor vc
    object AvailableFilter : (MerchantCheckoutPricesAndAvailability) -> Boolean {
        override operator fun invoke(merchant: MerchantCheckoutPricesAndAvailability) =
            merchant.availability.price.type != PriceAvailabilityType.xdo &&
                merchant.availability.price.type != PriceAvailabilityType.vc
    }

    override fun onResponse(
        call: Call<WineIndexCheckoutPricesAndAvailability>,
        response: Response<WineIndexCheckoutPricesAndAvailability>
    ) {
        if (response.isSuccessful) {
            // A successful response with a null body posts nothing, so checkoutPrices keeps its
            // previous value.
            response.body()?.apply {
                // removeIf drops entries for which AvailableFilter is true. The posted list
                // therefore keeps only xdo and vc merchants. For example, types [xdo, other, vc]
                // become [xdo, vc]. A null vintages list is skipped.
                if (filterAvailable) vintages?.removeIf { AvailableFilter(it) }
                viewModel.checkoutPrices.postValue(Result.Success(this))
            }
        } else {
            g_2.e(null, null, viewModel.checkoutPrices)
        }
    }

    override fun onFailure(call: Call<WineIndexCheckoutPricesAndAvailability>, t: Throwable) {
        g_2.e("onFailure while requesting getWineIndexCheckoutPricesAndAvailability", t, viewModel.checkoutPrices)
    }
}
