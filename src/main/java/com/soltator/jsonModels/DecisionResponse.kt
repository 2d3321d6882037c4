/*
 * Gson-mapped single ad decision for one placement. The type string tells which payload field is
 * filled, and each nested class describes one payload shape. Interstitial nests Banner, Image and
 * Video. Wine pairs a vintage with a price taken from rest manager models. Every field is
 * nullable, so a key missing from the JSON reads as null. External and BadgedBanner have var
 * fields with null defaults, so code can also build them directly; filterDecisionResponseList does
 * this to make hardcoded external responses.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse
import com.soltator.restmanager.vivinomodels.VintageBackend

/**
 * Responses built by filterDecisionResponseList set placement to
 * "external_ads_hardcoded_placement_N", with N counting from 1, and leave every payload except
 * external null.
 */
class DecisionResponse(@SerializedName("placement") val placement: String?,
                       @SerializedName("impression_url") val impressionUrl: String?,
                       @SerializedName("type") val type: String?,
                       @SerializedName("click_url") val clickUrl: String?,
                       @SerializedName("banner") val banner: Banner?,
                       @SerializedName("badged_banner") val badgedBanner: BadgedBanner?,
                       @SerializedName("image") val image: Image?,
                       @SerializedName("external") val external: External?,
                       @SerializedName("wine") val wine: Wine?,
                       @SerializedName("interstitial") val interstitial: Interstitial?) {

  /**
   * sponsored is a nullable Boolean, so callers must handle null as well as true and false.
   */
  class Banner(@SerializedName("image_url") val imageUrl: String?,
               @SerializedName("headline") val headline: String?,
               @SerializedName("teaser") val teaser: String?,
               @SerializedName("button_text") val buttonText: String?,
               @SerializedName("badge") val badge: String?,
               @SerializedName("sponsored") val sponsored: Boolean?,
               @SerializedName("style_option") val styleOption: String?,
               @SerializedName("partner_name") val partnerName: String?)

  /**
   * In hardcoded responses, type is "banner" and the three ids are copied from AdrInfo.IdInfo:
   * admobId, prebidId and amazonId.
   */
  class External(@SerializedName("type") var type: String? = null,
                 @SerializedName("ad_unit_id") var adUnitId: String? = null,
                 @SerializedName("prebid_config_id") var prebidConfigId: String? = null,
                 @SerializedName("amazon_slot_id") var amazonSlotId: String? = null)

  class Image(@SerializedName("image_url") val imageUrl: String?,
              @SerializedName("sponsored") val sponsored: Boolean?,
              @SerializedName("style_option") val styleOption: String?,
              @SerializedName("button_text") val buttonText: String?,
              @SerializedName("partner_name") val partnerName: String?)

  /**
   * adId is a String here, while Debug.adId in the request is a Long.
   */
  class BadgedBanner(
    @SerializedName("image_url") var imageUrl: String? = null,
    @SerializedName("headline") var headline: String? = null,
    @SerializedName("badge") var badge: String? = null,
    @SerializedName("segment_content_type") var segmentContentType: String? = null,
    @SerializedName("ad_id") var adId: String? = null

  )

  /**
   * Each of the three media payloads may be null independently.
   */
  class Interstitial(@SerializedName("banner") val banner: Banner?,
                     @SerializedName("image") val image: Image?,
                     @SerializedName("video") val video: Video?)

  /**
   * The JSON key "vintage" maps to vintageBackend.
   */
  class Wine(@SerializedName("vintage") val vintageBackend: VintageBackend?,
             @SerializedName("price") val price: PriceAvailabilityResponse.Price?)

  /**
   * isFullscreen is nullable, so a missing key reads as null, not false.
   */
  class Video(@SerializedName("video_url") val videoUrl: String?,
              @SerializedName("is_fullscreen") val isFullscreen: Boolean?,
              @SerializedName("button_text") val buttonText: String?,
              @SerializedName("partner_name") val partnerName: String?)
}
