/*
 * Builds request bodies for ad decisions, each naming a zone, a placement, a format, the accepted
 * ad types and how many ads to return. The companion object fills fresh instances through
 * with-blocks and returns them in a list. Relevancy is a nested set of optional filter values,
 * each written under its JSON key, and none of the companion builders set it.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName
import com.soltator.databasemanager.othermodels.PriceAvailabilityType

import java.util.ArrayList
import java.util.Currency

@Suppress("UNCHECKED_CAST") class DecisionRequest {
    @SerializedName("zone") var zone: String? = null
    @SerializedName("placement") var placement: String? = null
    @SerializedName("relevancy") var relevancy: Relevancy? = null
    @SerializedName("format") var format: String? = null
    @SerializedName("types") var types: List<String>? = null
    /**
     * Number of ads asked for; the builders copy the caller's count, except the interstitial
     * request, which is fixed at 1.
     */
    @SerializedName("count") var count: Int? = null

    /**
     * Filter values, most of them paired as min and max such as sweetnessMin and sweetnessMax,
     * plus lists of ids or codes; every field starts null.
     */
    class Relevancy {
        @SerializedName("facets") var facetedSearch: Boolean? = null
        @SerializedName("rating_per_wine") var ratingPerWine: Boolean? = null
        @SerializedName("min_ratings_count") var minRatingsCount: Int? = null
        @SerializedName("min_rating") var minRating: Float? = null
        @SerializedName("price_range_min") var priceRangeMin: Float? = null
        @SerializedName("price_range_max") var priceRangeMax: Float? = null
        /**
         * Gson's built-in adapter writes java.util.Currency as its currency code string.
         */
        @SerializedName("currency_code") var currencyCode: Currency? = null
        @SerializedName("state") var state: String? = null
        @SerializedName("grape_filter") var grapeFilter: GrapeFilter? = null
        @SerializedName ("natural_only") var naturalOnly: Boolean? = null
        @SerializedName ("sweetness_min") var sweetnessMin: Float? = null
        @SerializedName ("sweetness_max") var sweetnessMax: Float? = null
        @SerializedName ("acidity_min") var acidityMin: Float? = null
        @SerializedName ("acidity_max") var acidityMax: Float? = null
        @SerializedName ("tannin_min") var tanninMin: Float? = null
        @SerializedName ("tannin_max") var tanninMax: Float? = null
        @SerializedName ("intensity_min") var intensityMin: Float? = null
        @SerializedName ("intensity_max") var intensityMax: Float? = null
        @SerializedName ("fizziness_min") var fizzinessMin: Float? = null
        @SerializedName ("fizziness_max") var fizzinessMax: Float? = null
        @SerializedName ("wine_type_ids") var wineTypeIds: List<Int>? = null
        @SerializedName ("wine_origin_countries") var countryCodes: List<String>? = null
        @SerializedName ("region_ids") var regionIds: List<Long>? = null
        @SerializedName ("wine_style_ids") var wineStyleIds: List<Long>? = null
        @SerializedName ("food_ids") var foodIds: List<Long>? = null
        @SerializedName ("merchant_ids") var merchantIds: List<Long>? = null
        @SerializedName ("facet_merchant_ids") var facetMerchantIds: List<Long>? = null
        @SerializedName ("grape_ids") var grapeIds: List<Long>? = null
        @SerializedName ("order") var order: String? = null
        @SerializedName ("order_by") var orderBy: String? = null
        @SerializedName ("bottle_size_ids") var bottleSizeIds: List<Long>? = null
        @SerializedName ("price_types") var priceAvailabilityTypes: List<PriceAvailabilityType>? = null
        @SerializedName ("wine_years") var wineYears: List<Int>? = null
    }

    companion object {
        /**
         * Always puts the banner-and-images request first and appends the external-ads request
         * only when doNotHardcodeExternal is true, both with the same count and zone; count 2,
         * zone "home" and false give a one-element list.
         */
        fun getDecisionRequests(count: Int, zone: String, doNotHardcodeExternal: Boolean): List<DecisionRequest> {
            val requests: ArrayList<DecisionRequest> = arrayListOf()

            requests.add(getBannerAndImagesDecisionRequest(count, zone))
            if(doNotHardcodeExternal) {
                requests.add(getExternalAdsDecisionRequest(count, zone))
            }
            return requests
        }

        fun getInterstitialForPDPDecisionRequests() : List<DecisionRequest> {
            // A one-slot array whose initializer lambda fills the slot, so the non-null assertion
            // on index 0 holds.
            val requests = Array<DecisionRequest?>(1, { DecisionRequest() })

            with(requests[0]!!) {
                // Placement takes Type.INTERSTITIAL's value, the types accept external and
                // interstitial ads, and the zone is always the wine page.
                placement = DecisionRequestBody.Companion.Type.INTERSTITIAL.value
                format = "393x852"
                types = arrayOf(DecisionRequestBody.Companion.Type.EXTERNAL.value, DecisionRequestBody.Companion.Type.INTERSTITIAL.value).toList() as ArrayList<String>
                count = 1
                zone = DecisionRequestBody.ZonePlacement.WINE_PAGE.value
            }

            return requests.toMutableList() as ArrayList<DecisionRequest>
        }

        @Suppress("UNCHECKED_CAST")
        private fun getBannerAndImagesDecisionRequest(count: Int, zonePlacement: String) : DecisionRequest {
            val bannerAndImagesRequest = DecisionRequest()
            with(bannerAndImagesRequest) {
                placement = DecisionRequestBody.Companion.Placement.BANNER_AND_IMAGES.value
                format = "300x50"
                types = arrayListOf(DecisionRequestBody.Companion.Type.BANNER.value, DecisionRequestBody.Companion.Type.IMAGE.value)
                // this.count is needed because inside with the parameter count shadows the
                // property, so a bare count would name the parameter.
                this.count = count
                zone = zonePlacement
            }
            return bannerAndImagesRequest
        }

        @Suppress("UNCHECKED_CAST")
        private fun getExternalAdsDecisionRequest(count: Int, zonePlacement: String) : DecisionRequest {
            val externalAdRequest = DecisionRequest()

            with (externalAdRequest) {
                placement = DecisionRequestBody.Companion.Placement.EXTERNAL_ADS.value
                format = "1x1"
                types = arrayListOf(DecisionRequestBody.Companion.Type.EXTERNAL.value)
                this.count = count
                zone = zonePlacement
            }

            return externalAdRequest
        }
    }
}
