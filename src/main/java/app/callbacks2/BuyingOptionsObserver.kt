/*
 * On each result, takes the list from a success, or null otherwise, and requests checkout prices
 * through a callback given the view model. It then replaces its observer on checkoutPrices with a
 * new BuyingOptionsObserver2 carrying that list.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import com.soltator.activities.BuyingOptionsActivity
import com.soltator.helpers.Result
import com.soltator.retrofit.ApiClient
import app.defaults.UserHelper
import app.viewmodels.CheckoutPricesCallback

class BuyingOptionsObserver(
    private val activity: BuyingOptionsActivity,
    private val vintageId: Long,
    private val wineId: Long
) :
    Observer<Any?> {
    /**
     * The last registered observer. Removing it before adding the next keeps only one observer on
     * checkoutPrices, so earlier lists stop being delivered.
     */
    private var pricesObserver: BuyingOptionsObserver2? = null

    override fun onChanged(o: Any?) {
        val result = o as Result<*>?
        val list = if (result is Result.Success) result.body as List<*>? else null

        val viewModel = activity.viewModel
        val country_code = ApiClient.getCountryCode()
        val state_code = ApiClient.getStateCode()
        val hasMarketFeatures = UserHelper.hasMarketFeatures()

        // Country, state and market-feature flag are read on every change, so each request uses
        // the current values.
        viewModel.api.getWineIndexCheckoutPricesAndAvailability(wineId, country_code, state_code)
            .enqueue(
                CheckoutPricesCallback(
                    hasMarketFeatures,
                    viewModel
                )
            )

        pricesObserver?.let { viewModel.checkoutPrices.removeObserver(it) }
        val observer = BuyingOptionsObserver2(
            activity,
            vintageId,
            list
        )
        pricesObserver = observer
        viewModel.checkoutPrices.observe(
            activity, observer
        )
    }
}
