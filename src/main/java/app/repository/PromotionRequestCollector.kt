/*
 * Sends one promotion decision request built from a PromotionRequest and emits exactly one Result.
 * A failed or bodyless response gives ServerError, a usable promotion gives Success with a
 * PromotionViewItem, and a response without one gives Failure. The body is assembled from the
 * user, the filters and optional debug data, then executed blocking with the shared ad headers.
 * Exceptions from the call are not caught here.
 */
package app.repository

import app.network.parseErrorFromResponse
import app.wine.PromotionRequest
import app.wine.PromotionViewItem
import com.soltator.helpers.Result
import com.soltator.jsonModels.DecisionRequest
import com.soltator.jsonModels.DecisionRequestBody
import com.soltator.retrofit.requestAdHttpHeaders
import kotlinx.coroutines.flow.FlowCollector

internal class PromotionRequestCollector(
    private val repository: DishRepositoryImpl,
    private val request: PromotionRequest
) {
    suspend fun collect(collector: FlowCollector<Result<PromotionViewItem>>) {
        // Each filter becomes one DecisionRequest, so two filters ask for two placements;
        // relevancy is always sent as null, and debug is sent as null when request.debug is null.
        val result = repository.api.requestAds(
            "https://promotions.example/v2/decision",
            DecisionRequestBody(
                DecisionRequestBody.User(
                    request.user.id,
                    request.user.flag,
                    request.user.tags
                ),
                null,
                request.filters.map { filter ->
                    DecisionRequest().apply {
                        placement = filter.label
                        format = filter.value
                        types = filter.tags
                        count = filter.rank
                        relevancy = null
                        zone = filter.code
                    }
                },
                request.debug?.let {
                    DecisionRequestBody.Debug(it.id, it.name, it.enabled)
                }
            ),
            requestAdHttpHeaders
        ).execute()

        val res = result.body()
        // ServerError carries the HTTP code and, when the error body parses, its message; the
        // early return keeps later code from reading a null body.
        if (!result.isSuccessful || res == null) {
            val serverError = parseErrorFromResponse(result)
            val errDesc = serverError?.error?.message
            val errCode = result.raw().code
            collector.emit(Result.ServerError(errCode, errDesc, null))
            return
        }

        // Only the first entry of the first placement is used
        val items = res.placementsMap?.values?.firstOrNull()?.getOrNull(0)
        val promotionResponse = items?.badgedBanner

        if (items != null && promotionResponse != null) {
            // These checks keep the !! below from throwing; an empty clickUrl, for example, emits
            // the requestPromotion Failure instead.
            if (!items.clickUrl.isNullOrEmpty() &&
                !promotionResponse.imageUrl.isNullOrEmpty() &&
                !promotionResponse.headline.isNullOrEmpty()
            ) {
                val promotion = PromotionViewItem(
                    imageUrl = promotionResponse.imageUrl!!,
                    headline =  promotionResponse.headline!!,
                    clickUrl = items.clickUrl!!,
                    badge = promotionResponse.badge,
                    segmentContentType = promotionResponse.segmentContentType,
                    adId = promotionResponse.adId
                )
                collector.emit(Result.Success(promotion))
            } else {
                collector.emit(Result.Failure("No placements found in the response requestPromotion", null))
            }
        } else {
            // The different message text separates a missing entry or banner from a banner that
            // lacks required fields.
            collector.emit(Result.Failure("No placements found in the response requestHomePromotion", null))
        }
    }
}
