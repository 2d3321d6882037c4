/*
 * Voucher content item whose code, texts, expiry date and colour theme come from JSON, plus four
 * CMS tracking fields that are set after parsing.
 */
package com.soltator.models

import com.google.gson.annotations.SerializedName
import com.soltator.retrofit.ApiClient
import java.io.Serializable
import java.util.Date

class VoucherCode : ChapterContentItemBase(), Serializable {

  @SerializedName("title") var title: String? = null
  @JvmField @SerializedName("voucher_code") var voucherCode: String? = null
  @SerializedName("body_apply") var bodyApply: String? = null
  @SerializedName("body_reminder") var bodyReminder: String? = null
  @SerializedName("body_success") var bodySuccess: String? = null
  @SerializedName("body_checkout_apply") var bodyCheckoutApply: String? = null
  @SerializedName("cta_copy") var ctaCopy: String? = null
  @SerializedName("checkout_cta_copy") var checkoutCtaCopy: String? = null
  @SerializedName("coupon_expiry_date") var couponExpiryDate: Date? = null
  @SerializedName("disclaimer_body") var disclaimerBody: String? = null
  @SerializedName("color_theme") var colorTheme: String? = null

  var cmsContentId: Long? = null
  var cmsSlug: String? = null
  var cmsCampaignName: String? = null
  var cmsCampaignType: String? = null
  /**
   * ApiClient.getCountryCode() runs once per instance, so later country changes don't reach an
   * existing voucher.
   */
  val userCountryCode: String = ApiClient.getCountryCode()

  /**
   * Overwrites all four fields on every call, so passing null for an argument clears that value.
   */
  fun setTrackingParams(cmsContentId: Long?, cmsSlug: String?, cmsCampaignName: String?, cmsCampaignType: String?) {
    this.cmsContentId = cmsContentId;
    this.cmsSlug = cmsSlug;
    this.cmsCampaignName = cmsCampaignName;
    this.cmsCampaignType = cmsCampaignType
  }
}
