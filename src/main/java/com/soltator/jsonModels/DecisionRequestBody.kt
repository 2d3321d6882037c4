/*
 * Gson-mapped body of a request for ad decisions: it carries the user, an optional zone context,
 * the list of placement requests sent under the "placements" key, and optional debug settings. The
 * companion holds the wire strings for placements, types, style and formats. It also holds a
 * factory that attaches the shared testDebug value to each body it builds.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

class DecisionRequestBody(
  @SerializedName("user") val user: User,
  @SerializedName("zone") val zone: Zone?,
  @SerializedName("placements") val decisionRequests: List<DecisionRequest>,
  @SerializedName("debug") val debug: Debug?
) {

  /**
   * These values use hyphens, while Placement and Type values use underscores.
   */
  enum class ZonePlacement(val value: String) {
    FOR_YOU("for-you"),
    WINE_PAGE("wine-page"),
    PROFILE("profile"),
    EXPLORER("explorer"),
    SEARCH("search")
  }

  class User(@SerializedName("id") val id: Long?, @SerializedName("premium") val premium: Boolean, @SerializedName("segments") val segments: Set<String>?)

  class Zone(
    @SerializedName("vintage_id") var vintageId: Long? = null,
    @SerializedName("winery_id") var wineryId: Long? = null,
    @SerializedName("merchant_id") var merchantId: Long? = null
  )

  class Debug(
    @SerializedName("ad_id") val adId: Long?,
    @SerializedName("content_type") val contentType: String?,
    @SerializedName("log_ad_request") val logAdRequest: Boolean?
  )

  companion object {
    /**
     * These values are the keys that DecisionResponseBody.filterDecisionResponseList reads from
     * the response placements map. It takes BANNER_AND_IMAGES entries first and fills the rest
     * from EXTERNAL_ADS.
     */
    enum class Placement(val value: String) {
      EXPLORE_RESULTS("explore_results"),
      BANNER_AND_IMAGES("banner_and_images"),
      EXTERNAL_ADS("external_ads")
    }

    /**
     * filterDecisionResponseList uses EXTERNAL as the type of the responses it builds itself, and
     * BANNER as the type of their External payload.
     */
    enum class Type(val value: String) {
      WINE("wine"),
      CONTENTFUL("contentful"),
      BANNER("banner"),
      EXTERNAL("external"), // used for hardcoded responses
      IMAGE("image"),
      NATIVE("native"),
      INTERSTITIAL("interstitial")
    }

    const val STYLE_OPTION_DEFAULT = "default"

    /**
     * These are plain vals rather than const because an enum property is not a compile-time
     * constant.
     */
    val BANNER = Type.BANNER.value
    val IMAGE = Type.IMAGE.value

    const val FORMAT_393X852 = "393x852"
    const val FORMAT_300X50 = "300x50"
    const val FORMAT_1X1 = "1x1"

    /**
     * This is shared mutable state: every body built by getDecisionRequestBody after an assignment
     * carries that Debug. While it is null, debug is null, and Gson's default settings leave null
     * fields out.
     */
    var testDebug: Debug? = null

    fun getDecisionRequestBody(user: User, zone: Zone?, decisionRequests: List<DecisionRequest>): DecisionRequestBody {
      return DecisionRequestBody(user = user, zone = zone, decisionRequests = decisionRequests, debug = testDebug)
    }
  }

}
