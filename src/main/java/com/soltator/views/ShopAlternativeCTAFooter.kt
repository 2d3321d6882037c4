/*
 * Shows a footer bottom sheet that offers an alternative wine for the vintage being viewed.
 * Construction makes the root visible, and onViewCreated logs a show event, sets three views to
 * use this click listener and fills the UI from the first matched vintage. The headline and bottle
 * slide in once a bottle image is set, either a loaded bottle or a local one chosen by wine type.
 * Clicks open the alternative view, and clicks on the button or bottle also log an action event
 * that carries the viewed vintage id.
 */
package com.soltator.views

import app.feed2.VintageListAdapter
import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.helpers.VintageHelper
import com.soltator.restmanager.vivinomodels.MatchedVintage
import com.soltator.views.databinding.AlternativeWineCtaFooterBottomSheetBinding
import app.extensions.setVisibleAnimated
import app.extensions.slideInFromBottom
import app.api.AnalyticsTracker

class ShopAlternativeCTAFooter(
    binding: AlternativeWineCtaFooterBottomSheetBinding,
    state: BaseShopAlternative.ViewState,
    private val viewedVintageId: Long,
    private val tracker: AnalyticsTracker,
    onDismiss: (() -> Unit)? = null
) : BaseShopAlternative<BaseShopAlternative.ViewState, AlternativeWineCtaFooterBottomSheetBinding>(state, binding, onDismiss) {
    companion object {
        private const val BOTTLE_HEIGHT_DP = 128f
        /**
         * The headline height is derived from the bottle height: 128 / 2 + 8 = 72 dp.
         * animateHeadlineAndBottle slides the headline from half of that, 36 dp, and the bottle
         * from 64 dp.
         */
        private const val HEADLINE_HEIGHT_DP = BOTTLE_HEIGHT_DP / 2 + 8
        private const val ANIMATION_DURATION = 300L
    }

    init {
        show(true)
    }

    private fun animateHeadlineAndBottle() {
        binding.imgBottle.
        slideInFromBottom(BOTTLE_HEIGHT_DP / 2, AccelerateInterpolator())

        binding.tvHeadline.slideInFromBottom(
            HEADLINE_HEIGHT_DP / 2,
            AccelerateInterpolator())
    }

    private fun imageFallback(type: WineType?) {
        binding.imgBottle.setImageResource(VintageListAdapter.getBottleImage(type))
        animateHeadlineAndBottle()
    }

    private fun updateUI() {
        // Nothing below sets this view's visibility. So if there is no first matched vintage, the
        // block is skipped and the headline stays hidden.
        binding.tvHeadline.visibility = View.INVISIBLE

        alternativeWineData?.matchedVintages?.getOrNull(0)?.let { matchedVintage ->
            //Update headline
            binding.tvHeadline.text = BaseShopAlternative.getHeadlineText(
                binding.tvHeadline.resources,
                alternativeWineData?.headLines?.get(matchedVintage.vintage?.id))

            val vintageUri =
                VintageHelper.getLocalBottleUri(matchedVintage.vintage)

            //When we have a bottle image we load it else we use local bottle image by wine type as fallback
            vintageUri?.let {
                loadWineImage(vintageUri, binding.imgBottle) {
                    animateHeadlineAndBottle()
                }
            } ?: run {
                //Bottle image fallback
                imageFallback( matchedVintage.vintage?.wine?.type_id)
            }
        }
    }

    override fun onSingleClick(v: View?) {
        // These are three separate checks on the view id. Only a header_mask click opens the view
        // without logging an event.
        if (v?.id == R.id.btn_shop_alternative) {
            openAlternativeView()
            trackEvent(
                vintages = alternativeWineData?.matchedVintages,
                actionName = "Open - CTA",
                event = AnalyticsEvent.WINE_FOOTER_ACTION)

        }
        if(v?.id == R.id.img_bottle) {
            openAlternativeView()

            trackEvent(
                vintages = alternativeWineData?.matchedVintages,
                actionName = "Open - tap bottle",
                event = AnalyticsEvent.WINE_FOOTER_ACTION)
        }

        if(v?.id == R.id.header_mask) {
            openAlternativeView()
        }
    }

    override fun onViewCreated() {
        trackEvent(vintages = alternativeWineData?.matchedVintages, event = AnalyticsEvent.WINE_FOOTER_SHOW)

        // Listeners are set after the show event is logged and before updateUI fills the views.
        binding.btnShopAlternative.setOnClickListener(this)
        binding.imgBottle.setOnClickListener(this)
        binding.headerMask.setOnClickListener(this)

        updateUI()
    }

    override fun show(show: Boolean) {
        binding.root.setVisibleAnimated(show)
    }

    override fun trackEvent(vintages: List<MatchedVintage?>?, event: AnalyticsEvent, actionName: String?) {
        // The count is the size of the whole list, including null entries; for example, [a, null,
        // b] gives 3. It is sent only with non-action events.
        val recommendationCount = vintages?.size
        // Nothing is logged when the list is null or empty, or when its first entry or that
        // entry's vintage id is null.
        vintages?.getOrNull(0)?.takeIf { it.vintage?.id != null }?.let {
            if(event == AnalyticsEvent.WINE_FOOTER_ACTION) {
                tracker.trackEvent(
                    event,
                    "vintage", viewedVintageId,
                    "Recommended vintage", it.vintage?.id,
                    "Strategy", it.matchedStrategy,
                    "Action", actionName
                )
            } else {
                tracker.trackEvent(
                    event,
                    "vintage", viewedVintageId,
                    "Recommended vintage", it.vintage?.id,
                    "Strategy", it.matchedStrategy,
                    "# of recommendations", recommendationCount
                )
            }
        }
    }
}
