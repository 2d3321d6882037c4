/*
 * Handles the outcome of a content-widget lookup for one campaign page. A failure posts a Failure
 * into the shared result live data. A received widget is accepted only when its page matches
 * campaignPage and its conditions pass against the view model's analysisHelper and kvs. An
 * accepted widget goes to the view model's postWidgetIfEligible together with the merchant and
 * prices pair. Any other widget is passed to g_2.e along with the view model's
 * campaignWidgetsData.
 */
package app.viewmodels

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.g_2
import com.soltator.helpers.ContentWidgetCallback
import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.restmanager.vivinomodels.MerchantBackend

class CampaignWidgetCallback constructor(
    val campaignPage: String,
    val viewModel: VintageDetailsViewModel,
    val merchantAndPrices: Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>>,
    val result: MutableLiveData<Result<ContentWidget>>
) : ContentWidgetCallback {
    override fun onFailure() {
        // The Failure carries a fixed message and no throwable.
        result.postValue(Result.Failure("No Campaign available", null))
    }

    override fun onWidgetReceived(widget: ContentWidget) {
        // The page comparison ignores case, so "Home" matches "home". Both this test and
        // conditionCheck must pass.
        if (campaignPage.equals(widget.page, ignoreCase = true) &&
            widget.conditionCheck(viewModel.analysisHelper, viewModel.kvs)
        ) {
            // This callback posts nothing on this path; whether result changes is decided inside
            // postWidgetIfEligible.
            viewModel.postWidgetIfEligible(merchantAndPrices, widget, result)
        } else if (campaignPage.equals(widget.page, ignoreCase = true) &&
            widget.conditionCheck(viewModel.analysisHelper, viewModel.kvs)
        ) {
            viewModel.postWidgetIfEligible(merchantAndPrices, widget, result)
        } else {
            // The target here is campaignWidgetsData, so result is not written on this path.
            g_2.e("No Campaign available", null, viewModel.campaignWidgetsData)
        }
    }
}
