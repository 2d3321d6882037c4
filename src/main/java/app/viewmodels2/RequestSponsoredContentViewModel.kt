/*
 * Requests sponsored content decisions from a remote endpoint on an IO coroutine and posts the
 * filtered list to decisionResponses. A request reads the user id, premium state, ad eligibility
 * and segments, builds a body with the requested number of decision requests, and executes it
 * synchronously. On success, cached id info from findIdInfo is handed to the response filter when
 * wanted; any exception or unsuccessful response leaves the LiveData untouched. Each call cancels
 * the previous request job.
 */
package app.viewmodels2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.DecisionAdHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.jsonModels.AdrInfo
import com.soltator.jsonModels.DecisionRequest
import com.soltator.jsonModels.DecisionRequestBody
import com.soltator.jsonModels.DecisionResponse
import com.soltator.jsonModels.ImproveAdrTweakConfig
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import app.api.KeyValueStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.defaults.UserHelper
import kotlinx.coroutines.Dispatchers

class RequestSponsoredContentViewModel(
    private val keyValueStore: KeyValueStore,
    private val analysis: AnalysisLogger,
    private val billing: PremiumBillingManager,
    private val api: SoltatorGoRestInterface,
) : ViewModel() {
    /**
     * Holds the most recent request job so the next call can cancel it.
     */
    private var requestJob: Job? = null

    @JvmField val decisionResponses = MutableLiveData<List<DecisionResponse>>()

    /**
     * Reads the cached AdrInfo from the store and returns the id info for these segments and
     * placement, filling its Amazon id from the top-level one when its own is null or empty; any
     * exception returns null.
     */
    fun findIdInfo(
        segments: Set<String>,
        zonePlacement: DecisionRequestBody.ZonePlacement
    ): AdrInfo.IdInfo? {
        return runCatching {
            val adrInfo = keyValueStore.getObject<AdrInfo>(
                AdrInfo::class.java,
                "adr_info_json_as_string",
            )
            val amazonIdFromGet = adrInfo?.getAmazonId()
            val idInfo = adrInfo?.getIdInfo(segments, zonePlacement)
            val amazonIdFromIdInfo = idInfo?.getAmazonId()

            if (amazonIdFromIdInfo.isNullOrEmpty() && !amazonIdFromGet.isNullOrEmpty()) {
                idInfo?.setAmazonId(amazonIdFromGet)
            }
            idInfo
        }.getOrElse { null }
    }

     fun requestSponsoredContent(
        zonePlacement: DecisionRequestBody.ZonePlacement,
        numberOfDecisionRequests: Int,
        zone: DecisionRequestBody.Zone?,
        includeIdInfo: Boolean,
    ) {
        // The blocking call has no suspension point, so cancellation only takes effect before the
        // old job starts or at its isActive check.
        requestJob?.cancel()
        requestJob = viewModelScope.launch(Dispatchers.IO) {
            if (!isActive) return@launch

            val decisionResponses = runCatching {
                val userId: Long = UserHelper.getUserId(keyValueStore)
                val premium = billing.isPremium()
                val adrEligible = DecisionAdHelper.isEligible(billing, keyValueStore)

                val segments: Set<String> = keyValueStore.getKeys("segments").orEmpty()
                val pair =
                    analysis.getPair(ImproveAdrTweakConfig::class.java, "improve_adr")
                val improveAdrConfig = pair?.second
                val url = improveAdrConfig?.getUrl()
                val urlNotEmpty = url.isNullOrEmpty().not()
                // True only when eligible, asked to include id info, and the configured URL is
                // null or empty; it is passed into each built decision request.
                val useIdInfoUrl = adrEligible && includeIdInfo && urlNotEmpty.not()

                val body = DecisionRequestBody.getDecisionRequestBody(
                    DecisionRequestBody.User(userId, premium, segments),
                    zone,
                    DecisionRequest.getDecisionRequests(
                        numberOfDecisionRequests,
                        zonePlacement.value,
                        useIdInfoUrl,
                    ),
                )

                val response = api.requestAds(
                    "https://promotions.example/v2/decision",
                    body,
                    ApiClient.getStateCode()
                ).execute()

                if (response.isSuccessful) {
                    // The cached id info is looked up only in the opposite URL case, when a
                    // non-empty URL is configured.
                    val amazonId = if (adrEligible && includeIdInfo && urlNotEmpty) {
                        // get cached Id info
                        findIdInfo(segments, zonePlacement)
                    } else {
                        null
                    }
                    response.body()?.filterDecisionResponseList(numberOfDecisionRequests, amazonId)
                } else {
                    null
                }
            }.getOrElse {
                null
            }

            // A failed call or null body posts nothing, so observers keep the previous list.
            decisionResponses?.let {
                this@RequestSponsoredContentViewModel.decisionResponses.postValue(it)
            }
        }
    }
}
