/*
 * Fills and animates the premium-insight views on a wine card. Stateless companion functions do
 * the view work: they style and fade in insight text, pick detail wording by object type, like
 * flag and declared status, and find an insight by type. They also start the insights flipper and
 * strip its layouts for reuse. The one instance field makes showInsight log the show analytics
 * event at most once per InsightHelper. showInsight still posts the delayed visibility runnable on
 * every call.
 */
package com.soltator.helpers

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import app.api.AnalyticsTracker
import com.soltator.databasemanager.othermodels.PremiumInsight
import com.soltator.databasemanager.vivinomodels.ObjectTypeId
import com.soltator.databasemanager.vivinomodels.TypeOf
import com.soltator.models.DrinkingWindowDisplayModel
import com.soltator.views.R
import app.extensions.fadeIn
import app.wine.ui.WineCardViewHolder

/**
 * Helpers for displaying and tracking premium insights.
 */
class InsightHelper {
	/**
	 * Set to true after the first tracked show and never reset here, so reuse the same instance to
	 * avoid duplicate events.
	 */
	var insightTracked: Boolean = false

	companion object {

		fun setBoldInsightText(insightText: TextView, contentMessage: String?) {
			insightText.text = contentMessage
			// The bold style is applied on top of the view's current typeface, so the font family
			// is kept.
			insightText.setTypeface(insightText.typeface, Typeface.BOLD)
			insightText.fadeIn(false)
		}

		fun setInsightDetailText(insightDetailText: TextView,
								 detailObjectTypeName: String?,
								 typeOf: TypeOf?,
								 insightLike: Boolean?,
								 context: Context) {
			// For any name other than STYLE, GRAPE or REGION, including null, the text is left as
			// it was, but the normal typeface and fade-in below still apply.
			when(detailObjectTypeName) {
				"STYLE" -> {
					// A null insightLike falls into the else branch with false. For example, STYLE
					// with null like and DECLARED yields you_do_not_like_this_style.
					when (insightLike) {
						true -> {
							// Any typeOf other than DECLARED, including null, selects the
							// tentative "might" wording.
							if( typeOf == TypeOf.DECLARED)
								insightDetailText.text = context.getString(R.string.you_like_this_style)
							else
								insightDetailText.text = context.getString(R.string.you_might_like_this_style)
						}
						else -> {
							if( typeOf == TypeOf.DECLARED)
								insightDetailText.text = context.getString(R.string.you_do_not_like_this_style)
							else
								insightDetailText.text = context.getString(R.string.you_might_not_like_this_style)
						}
					}
				}
				"GRAPE" -> {
					when (insightLike) {
						true -> {
							if( typeOf == TypeOf.DECLARED)
								insightDetailText.text = context.getString(R.string.you_like_this_grape)
							else
								insightDetailText.text = context.getString(R.string.you_might_like_this_grape)
						}
						else -> {
							if( typeOf == TypeOf.DECLARED)
								insightDetailText.text = context.getString(R.string.you_do_not_like_this_grape)
							else
								insightDetailText.text = context.getString(R.string.you_might_not_like_this_grape)
						}
					}
				}

				"REGION" -> {
					when (insightLike) {
						true -> {
							if( typeOf == TypeOf.DECLARED)
								insightDetailText.text = context.getString(R.string.you_like_this_region)
							else
								insightDetailText.text = context.getString(R.string.you_might_like_this_region)
						}
						else -> {
							if( typeOf == TypeOf.DECLARED)
								insightDetailText.text = context.getString(R.string.you_do_not_like_this_region)
							else
								insightDetailText.text = context.getString(R.string.you_might_not_like_this_region)
						}
					}
				}
			}
			insightDetailText.setTypeface(insightDetailText.typeface, Typeface.NORMAL)
			insightDetailText.fadeIn(false)
		}


		/**
		 * Matches by comparing each insight's type string with the enum constant's name and
		 * returns the first match. It returns null for an empty list or when nothing matches.
		 */
		@JvmStatic fun findInsightByType(insights: List<PremiumInsight>, objectTypeId: ObjectTypeId): PremiumInsight? {
			var premiumInsight: PremiumInsight? = null
			for (insight in insights) {
				if (insight.insightObjectType == objectTypeId.name) {
					premiumInsight = insight
					break
				}
			}
			return premiumInsight
		}

		fun startFlipper(winePageViewHolder: WineCardViewHolder) {
			val indicator = winePageViewHolder.progressIndicator
			indicator.visibility = View.VISIBLE
			val flipper = winePageViewHolder.insightsFlipper
			// The indicator total comes from the flipper's current child count, so the insight
			// layouts must be added before this call.
			indicator.setTotalItems(flipper.childCount)
			// The flipper advances every 5000 ms once started.
			flipper.setFlipInterval(5000)
			// Skips posting when the flipper is already running, so repeated calls do not queue
			// extra start requests; otherwise flipping begins after 1000 ms.
			if (flipper.isFlipping.not()) {
				// Delayed start.
				flipper.postDelayed(
						{
							winePageViewHolder.insightsFlipper.startFlipping()
						}, 1000L
				)
			}
		}

		/**
		 * Removes the insight layouts from the flipper and clears their texts.
		 */
		fun resetInsightHolder(insightHolder: WineCardViewHolder) {

			// Remove the layouts from the flipper
			insightHolder.insightsFlipper.apply {
				// removeView leaves the flipper unchanged for a layout that is not currently its
				// child, so this reset works whether or not the layouts were added.
				removeView(insightHolder.insightOneLayout)
				removeView(insightHolder.insightTwoLayout)
				removeView(insightHolder.insightThreeLayout)
			}

			// Reset insight holder
			insightHolder.insightOnePremiumText.setText("")
			insightHolder.insightOneText.text = ""
			insightHolder.insightTwoPremiumText.setText("")
			insightHolder.insightTwoText.text = ""
			insightHolder.insightThreePremiumText.setText("")
			insightHolder.insightThreeText.text = ""
		}

	}

	/**
	 * Posts the visibility update of the premium insights section after one second.
	 * Track a premium insight show event if the insight is visible and it has not been tracked yet.
	 */
	fun showInsight(isPremiumInsightsSectionVisible: Boolean, winePageViewHolder: WineCardViewHolder, analyticsTracker: AnalyticsTracker, isUserSignedUpToPremiumInsights: Boolean,  hasInsightsAvailable: Boolean, drinkingWindowSett: DrinkingWindowDisplayModel?) {
		// Posted on every call regardless of visibility, with the section flag and holder, to run
		// after 1000 ms.
		winePageViewHolder.premiumInsightsEntry.postDelayed(ViewVisibilityRunnable(isPremiumInsightsSectionVisible, winePageViewHolder), 1000L)
		// Tracking happens only when the section is visible and this instance has not tracked yet;
		// an invisible call leaves the flag false, so a later visible call still tracks.
		if (isPremiumInsightsSectionVisible && !insightTracked) {
			// Arguments are key/value pairs; the drinking window status is null when no display
			// model is given.
			analyticsTracker.trackEvent(AnalyticsEvent.PREMIUM_INSIGHTS_SHOW,
					"Page", "Wine page",
					"Subscription state", if (isUserSignedUpToPremiumInsights) "Signed up" else "Not Signed up",
					"Insights available", hasInsightsAvailable,
                    "Drinking window status", drinkingWindowSett?.status )
			insightTracked = true
		}
	}

	interface InsightListener
}
