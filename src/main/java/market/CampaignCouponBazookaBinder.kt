/*
 * Binds one band that shows a merchandising campaign's coupon banner. Each new holder gets its
 * banner set up with the binder's single VoucherCodeStore and the activate event. Each bind sets
 * the top gap, turns the campaign's content widget into a voucher code, logs a show event, fills
 * the banner, and then reports the band as shown with the campaign's fields.
 */
package market

import adapters.EnumMapBindAdapter
import app.analytics.AnalyticsTracker
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.market.bands.BaseBandAdapter
import com.soltator.helpers.VoucherCodeStore
import com.soltator.elbevik.R
import com.soltator.restmanager.jsonModels.MerchandizingCampaign
import com.soltator.retrofit.ApiClient
import com.soltator.views.CouponBannerShowCaseView
import app.extensions.dipToPxInt
import app.useranalysis.SectionType2

/**
 * EnumMapBindAdapter DataBindAdapter with band showing campaign coupon bazooka
 */
class CampaignCouponBazookaBinder(dataBindAdapter: EnumMapBindAdapter) :
    BaseBandAdapter<Any, RecyclerView.ViewHolder>(dataBindAdapter) {
    override fun getBandType(): String =
        "Campaign coupon bazooka"
    override fun getBandSource(): SectionType2 =
        SectionType2.CAMPAIGN_COUPON_BAZOOKA

    /**
     * Built once from the inherited preferences when the binder is constructed, and shared by
     * every banner this binder creates.
     */
    private val couponHelper: VoucherCodeStore = VoucherCodeStore(preferences)
    class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val couponBanner: CouponBannerShowCaseView =
            itemView.findViewById(R.id.coupon_banner_show_case)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = inflateCard(parent, R.layout.campaign_coupon_bazooka_binder)
        return CouponViewHolder(v).apply {
            couponBanner.initCouponBanner(
                couponHelper,
                null,
                AnalyticsTracker.AnalyticsEvent.CAMPAIGN_COUPON_BAZOOKA_ACTIVATE
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast throws unless the holder is the CouponViewHolder built in onCreateViewHolder.
        val couponHolder = holder as CouponViewHolder
        // Top gap above the first item, only in the US
        val topGap = if ("us".equals(ApiClient.getCountryCode(), ignoreCase = true)) 48 else 0
        // Every bind rewrites all four paddings, so a recycled holder does not keep an earlier
        // gap. In the US the holder at adapter position 0 gets 48 dp, converted to pixels, on top;
        // every other case gets 0.
        couponHolder.itemView.setPadding(
            0,
            if (couponHolder.bindingAdapterPosition == 0) topGap.dipToPxInt() else 0,
            0,
            0,
        )
        getItem(position)
            .let {
                // Items must be MerchandizingCampaign, or this cast throws.
                it as MerchandizingCampaign
                // Without a content widget no voucher event is logged and the banner content is
                // not set, but the band-shown event below still fires.
                it.contentWidget?.let { contentWidget ->
                    val code = VoucherCodeStore.VoucherCodeFactory.fromContentWidget(contentWidget)
                    couponHelper.trackVoucherEvent(
                        AnalyticsTracker.AnalyticsEvent.CAMPAIGN_COUPON_BAZOOKA_SHOW,
                        code
                    )
                    couponHolder.couponBanner.applyContent(code, null)
                }
                // The arguments after headerCount alternate a label and its value.
                trackBandShown(
                    headerCount,
                    "Campaign type",
                    it.cmsCampaignType,
                    "Campaign ID",
                    it.cmsContentId,
                    "Campaign Name",
                    it.cmsCampaignName,
                    "Message",
                    it.headline,
                )
            }
    }
}
