/*
 * Responds to a switch change in one of two ways, chosen by kind. Kind 0 handles the share
 * switches in a review adapter's social rows. It records the new state in the adapter, then
 * updates the ReviewShareFragment that serves as the adapter's listener. Depending on the
 * platform, it may also start Twitter sign-in or send the user to the store when the app is
 * missing. Any other kind handles the Plus subscription banner at checkout. It restyles the banner
 * and, when a plan exists, applies or removes the subscription and recomputes the totals and
 * shipping options.
 */
package app.feed2

import android.text.TextUtils
import android.widget.CompoundButton
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.callbacks4.ReviewShareFragment
import app.callbacks4.TwitterShareCallback
import app.checkout2.SoltatorPlusBannerAdapter
import checkout.GooglePayHelper
import com.soltator.CoreApplication
import com.soltator.checkout.activities.CheckoutActivity
import com.soltator.checkout.activities.ShippingUpdateCallback
import com.soltator.helpers.CartCounter
import com.soltator.helpers.LoginHelper
import com.soltator.helpers.PackageUtils
import com.soltator.jsonModels.PlusSubscriptionPlan
import soltator.web.app.R

class ToggleCheckListener(val kind: Int, val primary: Any, val secondary: Any) : CompoundButton.OnCheckedChangeListener {

	override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
		when (kind) {
			0 -> {
				val adapter = primary as ReviewAdapter
				val holder = secondary as ReviewAdapter.SocialViewHolder

				// While adapter.bindingSocial is true, a switch change updates neither the adapter
				// nor the fragment.
				if (adapter.bindingSocial) return

				// When no platform exists at the holder's position, the change is ignored.
				val socialPlatformAt = adapter.getSocialPlatformAt(holder.bindingAdapterPosition)
				if (null != socialPlatformAt) {
					adapter.setSocialChecked(socialPlatformAt, isChecked)

					// The adapter's listener must be a ReviewShareFragment, or the cast throws.
					val fragment = adapter.listener as ReviewShareFragment
					when (socialPlatformAt) {
						ReviewAdapter.SocialPlatform.FACEBOOK -> {
							if (isChecked) {
								val socialAdapter = fragment.adapter
								// Turning Facebook on turns social posting off in the fragment's
								// adapter and redraws item 2. It then refreshes the Facebook
								// profile using the stored "profile_modified" flag, which defaults
								// to false.
								socialAdapter.socialPostEnabled = false
								socialAdapter.notifyItemChanged(2)
								fragment.refreshFacebookProfile(
									CoreApplication.instance.preferences.getBoolean("profile_modified", false)
								)

								fragment.updateSharingState(socialPlatformAt, isChecked)
							} else {
								fragment.updateSharingState(socialPlatformAt, isChecked)
							}
						}

						ReviewAdapter.SocialPlatform.TWITTER -> {
							if (isChecked) {
								if (PackageUtils.isPackageInstalled(fragment.activity, "com.twitter.android")) {
									// Sign-in starts when no Twitter user name is stored (null or
									// empty) or when no session exists. Sharing is marked on right
									// away, whatever the sign-in result.
									if (
										TextUtils.isEmpty(
											CoreApplication.instance.preferences.getString("twitter_user_name", null)) || !LoginHelper.hasTwitterSession()) {
										fragment.twitterAuthClient.authorize(fragment.activity, TwitterShareCallback(fragment))
									}

									fragment.updateSharingState(socialPlatformAt, true)
								} else {
									// When the Twitter app is missing, the switch is forced off, a
									// toast is shown, the store page opens, and the view model
									// disables sharing.
									fragment.updateSharingState(socialPlatformAt, false)
									CoreApplication.showToast(R.string.app_not_installed)
									fragment.openPlayStore("com.twitter.android")

									fragment.viewModel.setSharingEnabled(socialPlatformAt, false)
								}
							} else {
								fragment.updateSharingState(socialPlatformAt, isChecked)
							}
						}

						ReviewAdapter.SocialPlatform.INSTAGRAM -> {
							// Only a switch turned on without the Instagram app installed takes
							// the store fallback. Every other case passes isChecked straight to
							// the view model.
							if (isChecked && PackageUtils.isPackageInstalled(fragment.activity, "com.instagram.android") == false) {
								fragment.updateSharingState(socialPlatformAt, false)
								CoreApplication.showToast(R.string.app_not_installed)
								fragment.openPlayStore("com.instagram.android")

								fragment.viewModel.setSharingEnabled(socialPlatformAt, false)
							} else {
								fragment.viewModel.setSharingEnabled(socialPlatformAt, isChecked)
							}
						}
						else -> {}
					}
				}
			}
			else -> {
				val bannerHolder = primary as SoltatorPlusBannerAdapter.BannerViewHolder
				val bannerAdapter = secondary as SoltatorPlusBannerAdapter
				val defaultFlag = SoltatorPlusBannerAdapter.BannerViewHolder.DEFAULT_FLAG
				// Acts only on a pressed switch. The banner restyle and the tracking event run
				// even when no plan is loaded.
				if (button.isPressed) {
					SoltatorPlusBannerAdapter.BannerViewHolder.updateCheckedState(isChecked, bannerHolder.binding)
					// The adapter's callback must be a CheckoutActivity.
					val checkout = bannerAdapter.callBack as CheckoutActivity
					val plan: PlusSubscriptionPlan? = checkout.plusSubscriptionPlan
					if (plan != null) {
						// The selection flag is set before updatePlusSubscription and updateTotals
						// run, in that order.
						checkout.plusSubscriptionSelected = isChecked
						checkout.updatePlusSubscription(isChecked, plan.planId)
						checkout.updateTotals()
						if (isChecked) {
							val summaryAdapter = checkout.summaryAdapter
							// The summary list is cleared and then refilled from the cart items,
							// so no old row remains.
							summaryAdapter.items.clear()
							summaryAdapter.update(checkout.cartItems)
							val cartId = checkout.cartId
							// Google Pay shipping options are refreshed only when the cart's
							// shipping country is supported.
							if (GooglePayHelper.isSupportedCountry(CartCounter.getCart(cartId).shipping_country)) {
								GooglePayHelper.getInstance().updateShippingOptions(checkout, ShippingUpdateCallback(checkout))
							}
							checkout.applyPlusSubscription()
						} else {
							checkout.removePlusSubscription()
						}
					}

					checkout.trackEvent(AnalyticsEvent.PLUS_SUBSCRIPTION_BAND_TOGGLE, isChecked)
				}
			}
		}
	}
}
