/*
 * Fetches CMS content widgets for the for_you screen off the main thread and sorts those that pass
 * their conditions into two campaign lists. Bazooka and article widgets go to
 * merchandizingCampaigns, along with coupon widgets for which voucherCodeStore.isVoucherCode
 * returns false. Wine band campaigns go to an OverrideTweaksFilterResult coroutine started with
 * this view model. ProductPurchasesFetcher fills premiumPurchasedState from the billing state.
 * Each loadCMSContent call cancels the previous load, and a cancelled load stops at its next
 * isActive check.
 */
package app.elbevik

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.KeyValueStore
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.RemoteConfigHelper
import com.soltator.helpers.SingleLiveEvent
import com.soltator.helpers.VoucherCodeStore
import com.soltator.models.PremiumPurchasedState
import com.soltator.restmanager.jsonModels.MerchandizingCampaign
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.Response

class MerchandizingViewModel(
     val billingHelper: PremiumBillingManager,
    private val sharedPreferences: SharedPreferences,
    internal val api: SoltatorGoRestInterface,
    private val analysis: AnalysisLogger,
    private val kvs: KeyValueStore
) : ViewModel() {
    /**
     * The load in progress, kept so that the next loadCMSContent call can cancel it.
     */
    private var cmsLoadJob: Job? = null
    /**
     * The wine band processing job, cancelled and replaced on each load that finds wine band
     * campaigns.
     */
    private var campaignJob: Job? = null
    /**
     * ProductPurchasesFetcher posts the state here when it is PURCHASED, and posts null otherwise.
     */
    @JvmField val premiumPurchasedState: SingleLiveEvent<PremiumPurchasedState> =
        SingleLiveEvent<PremiumPurchasedState>();
    /**
     * Posted only when the list is non-empty, so a load that finds nothing leaves the previous
     * value in place.
     */
    @JvmField val merchandizingCampaigns: MutableLiveData<List<MerchandizingCampaign?>?> =
        MutableLiveData<List<MerchandizingCampaign?>?>()
    /**
     * loadCMSContent never sets this; it passes wine band campaigns to OverrideTweaksFilterResult.
     */
    @JvmField val wineBandCampaigns: MutableLiveData<List<MerchandizingCampaign?>?> =
        MutableLiveData<List<MerchandizingCampaign?>?>()

    fun loadCMSContent() {
        cmsLoadJob?.cancel()
        // Runs on Dispatchers.Default because execute() below makes a blocking network call.
        cmsLoadJob = viewModelScope.launch(Dispatchers.Default) {

            // Stops at once if this load was cancelled before it started, for example by a quick
            // second call.
            if (!isActive) {
                return@launch
            }
            val voucherCodeStore = VoucherCodeStore(sharedPreferences)
            var response: Response<*>? = null
            // Any exception thrown while building or executing the call leaves response null, and
            // the load then ends without posting.
            try {
                // The preview argument is 1 only when the remote config value is 1, and null
                // otherwise. The type list joins to
                // "bazooka,article,campaign_coupon_bazooka,wine_band_campaign".
                val widgetsCall = api.getActiveWidgetsContent(
                    "for_you",
                    if (RemoteConfigHelper.getInstance().getLongValue(
                            ConfigKey.soltator_cms_preview_show.toString()
                        ).toInt() == 1
                    ) 1 else null,
                    arrayOf("bazooka", "article", "campaign_coupon_bazooka", "wine_band_campaign").joinToString(
                        ","),
                    ApiClient.getStateCode()
                )
                response = widgetsCall.execute()
            } catch (e: Exception) {
            }
            // Also catches cancellation during the blocking request, so a superseded load posts
            // nothing.
            if (!isActive || response == null) {
                return@launch
            }

            // An error response has a null body, which the empty check treats like an empty list.
            val widgetList = response.body() as List<ContentWidget>?
            if (!widgetList.isNullOrEmpty()) {
                val bazookaCampaignList =
                    ArrayList<MerchandizingCampaign>()
                val wineBandCampaignList =
                    ArrayList<MerchandizingCampaign>()
                for (widget in widgetList) {
                    // Widgets whose conditionCheck fails against the analysis logger and key-value
                    // store are skipped.
                    if (widget.conditionCheck(analysis, kvs)) {
                        when (widget.type) {
                            ContentWidget.CampaignType.bazooka, ContentWidget.CampaignType.article -> {
                                // Widgets that map to a null campaign are dropped.
                                val campaign = widget.mapContentWidgetToMerchandizingCampaign()
                                campaign?.let { bazookaCampaignList.add(it) }
                            }

                            ContentWidget.CampaignType.campaign_coupon_bazooka -> {
                                val voucherCode = VoucherCodeStore.VoucherCodeFactory.fromContentWidget(widget).voucherCode
                                // The coupon campaign is added only when isVoucherCode returns
                                // false for the widget's code.
                                if (!voucherCodeStore.isVoucherCode(voucherCode)) {
                                    val campaign = widget.mapContentWidgetToMerchandizingCampaign()
                                    campaign?.let { bazookaCampaignList.add(it) }
                                }
                            }

                            ContentWidget.CampaignType.wine_band_campaign -> {
                                widget.mapContentWidgetToMerchandizingCampaign()
                                    ?.let {
                                        wineBandCampaignList.add(
                                            it
                                        )
                                    }
                            }

                            else -> {
                            }
                        }
                    }
                }
                // Uses postValue because this runs on a background dispatcher, not the main
                // thread.
                if (bazookaCampaignList.isNotEmpty()) {
                    merchandizingCampaigns.postValue(bazookaCampaignList)
                }
                if (wineBandCampaignList.isNotEmpty()) {
                    // Cancels any earlier wine band job, so only the newest list is handed to
                    // OverrideTweaksFilterResult.
                    campaignJob?.cancel()
                    campaignJob = this@MerchandizingViewModel.viewModelScope.launch(
                        Dispatchers.Default,
                        block = OverrideTweaksFilterResult(wineBandCampaignList, this@MerchandizingViewModel)
                    )
                }
            }
        }
    }

}
