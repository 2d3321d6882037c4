/*
 * Runs one of many small deferred actions, chosen by an integer kind and applied to a target
 * object of the type that kind expects. The constructor only stores the pair, and each call to
 * run() casts the target and performs that kind's single step, so a kind and target that do not
 * match fail with a cast exception only when the runnable runs. Most kinds are one-line UI or
 * callback calls, but kind 13 makes blocking network calls for every stored session and kind 24
 * makes one blocking request, then hands its result to the UI thread.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.runnables

import android.animation.AnimatorSet
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentTransition
import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.amazon.device.ads.DTBAdMRAIDController
import com.facebook.bolts.CancellationTokenSource
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.gson.GsonBuilder
import com.twitter.sdk.android.core.models.BindingValuesAdapter
import com.twitter.sdk.android.core.models.SafeListAdapter
import com.twitter.sdk.android.core.models.SafeMapAdapter
import com.twitter.sdk.android.core.services.AccountService
import com.soltator.CoreApplication
import com.soltator.activities.ExploreResultsActivity
import com.soltator.activities.HomeActivity3
import com.soltator.activities.ShowReviewRunnable
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.helpers.OnboardingHelper
import com.soltator.helpers.ReviewTextBinder
import com.soltator.helpers.VintageHelper
import com.soltator.jsonModels.WineClubSubscriptionInfo
import com.soltator.views.AnimationUtils
import com.soltator.views.MixedCaseBottlesView
import com.soltator.views.PicassoHelper
import com.soltator.views.SpannableTextView
import com.soltator.views.ViewUtils
import com.soltator.views.databinding.ProgressBarFullscreenBinding
import com.squareup.picasso.Picasso
import app.callbacks2.ViewClickDispatcher
import app.callbacks2.ReviewCommentsClickListener
import app.callbacks2.UserClickListener
import app.callbacks2.WineListItemClickListener
import io.didomi.sdk.N8
import io.didomi.sdk.P7
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import io.didomi.sdk.view.mobile.DidomiToggle
import java.io.IOException
import java.text.MessageFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import app.analytics.AnalyticsTracker
import app.locale.LocaleManager
import app.dispatch3.DispatchState
import app.dispatch3.TaskDispatcher
import app.callbacks4.ActivityFeedFragment
import app.callbacks4.SearchAllSoltatorFragment2
import com.soltator.fragments.ProfileHostFragment
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2
import share.ShareController
import actions.Action
import work.PendingWork
import queue.TaskQueue
import layouts.ScreenLayout
import accounts.Accounts
import soltator.web.app.R
import session.TwitterSessionRefresher
import auth.CertificatePinning
import auth.OAuthInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Both fields are fixed at construction, so every call to run() repeats the same action on the
 * same target; a null target fails whichever cast its kind performs.
 */
class SwitchRunnable(val target: Any?, val kind: Int) : Runnable {

	override fun run() {

		// Any kind outside 0 to 26, negative numbers included, falls through to the last branch
		// and is cast to DidomiTVSwitch.
		when(kind)
		{
			0 -> FlowActions.perform((target as PremiumPlansFlow.Entry).action)

			1 -> {
				val pager = target as TaskQueue
				// Clearing current before next() means next() starts with no item marked current;
				// if next() sets current, the reverse order would wipe that out.
				pager.current = null
				pager.next()
			}
			2 -> {
				val e: DispatchState.DelayedAction = target as DispatchState.DelayedAction
				// The release happens only while the outer state equals 2; in any other state this
				// run does nothing.
				if (e.outer.state == 2) {
					e.outer.release(false)
				}
			}
			3 -> (target as PendingWork).perform()
			4 -> (target as Action).invoke()
			5 -> {
				// The element type of the list cannot be checked at runtime, so only the cast to
				// ArrayList is verified here.
				@Suppress("UNCHECKED_CAST")
				FragmentTransition.setViewVisibility(target as ArrayList<View>, 4)
			}
			6 -> DTBAdMRAIDBannerController.o(target as DTBAdMRAIDBannerController)
			7 -> DTBAdMRAIDController.d(target as DTBAdMRAIDController)
			8 -> (target as CancellationTokenSource).cancel()
			9 -> {
				val cntrlr = target as ShareController
				// Once the controller is marked released, the callback is skipped and a late run
				// has no effect.
				if (!cntrlr.released) {
					val callback = cntrlr.callback
					callback.onContinue(cntrlr)
				}
			}
			10 -> (target as StyledPlayerControlView).updateProgress()
			11 -> (target as com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager).hideProgressBarAnimator.start()

			12 -> {
				val searchAnimator = target as com.google.android.material.search.SearchViewAnimationHelper
				// Slides the search view in; the helper's own listener moves it through SHOWING to SHOWN.
				searchAnimator.startShowAnimationTranslate()
			}
			13 -> {
				// Verifies every stored Twitter session, then records when the check finished
				val app = target as TwitterSessionRefresher

				val store = app.sessionManager as com.twitter.sdk.android.core.e_2

				store.e()
				// The loop reads an unmodifiable view of the store's map, and each value is cast
				// to a nullable session. A null value throws IllegalArgumentException and ends the
				// whole run, so the monitor state below keeps its old values.
				for (session_ in Collections.unmodifiableMap(store.c).values)
				{
					val session = session_ as com.twitter.sdk.android.core.TwitterSession?

					val authConfig = com.twitter.sdk.android.core.n_2.d().d
					if (session == null) {
						throw IllegalArgumentException("Session must not be null.")
					}

					// Each session gets its own client, which pins certificates and adds an
					// interceptor built from that session and the auth config read just above.
					val builder = OkHttpClient.Builder()
					builder.certificatePinner(CertificatePinning.get())
					val c = OAuthInterceptor(session, authConfig)
					builder.addInterceptor(
						c
					)
					val dispatchers = builder.build()

					val services = ConcurrentHashMap<Class<*>, Any>()
					val restBuilder = Retrofit.Builder()
					restBuilder.client(dispatchers)
					restBuilder.baseUrl("https://api.twitter.com")

					// Responses are parsed with Gson using the list and map adapter factories and
					// a dedicated adapter for BindingValues.
					val gsonBuilder = GsonBuilder()
					val adapter = SafeListAdapter()
					gsonBuilder.registerTypeAdapterFactory(adapter)
					val adapter1 = SafeMapAdapter()
					gsonBuilder.registerTypeAdapterFactory(adapter1)
					val deserializer = BindingValuesAdapter()
					gsonBuilder.registerTypeAdapter(
						com.twitter.sdk.android.core.models.BindingValues::class.java,
						deserializer
					)
					val mClient = GsonConverterFactory.create(gsonBuilder.create())

					restBuilder.addConverterFactory(mClient)
					val mResponses = restBuilder.build()

					// The service is created from this session's Retrofit instance and then read
					// back from the map.
					if (!services.contains(AccountService::class.java)) {
						services.putIfAbsent(
							AccountService::class.java,
							mResponses.create(AccountService::class.java)
						)
					}
					val service = services[AccountService::class.java] as AccountService

					// execute() blocks until the response arrives, and the result is not used.
					// IOException and RuntimeException are swallowed, so one failing session does
					// not stop the remaining ones.
					try {
						service.verifyCredentials(
							true, false, false
						).execute()
					} catch (e0: IOException) {
					} catch (e0: RuntimeException) {
					}

				}

				val monitorState = app.monitorState
				// The timestamp is taken after every session has been checked, and both fields are
				// written under the monitor's lock. Readers that lock the same object therefore
				// see them change together.
				val currentTimeMillis = System.currentTimeMillis()
				synchronized(monitorState) {
					monitorState.verifying = false
					monitorState.lastVerification = currentTimeMillis
				}
			}
			14 -> (target as ExploreResultsActivity.ResultsCallback).outer.resultsAdapter.notifyDataSetChanged()
			15 -> {
				AnimationUtils.hideView(
					((target as ScreenLayout).progress as ProgressBarFullscreenBinding)
						.progressBarContainer
				)
			}
			16 -> (target as HomeActivity3).binding.loadingOverlay.setVisibility(View.GONE)
			17 -> {
				// Fills the result card for the scanned menu match
				val activity = (target as WineListItemClickListener).activity
				// Without a menu scan match the whole card is left as it was.
				if (activity.menuScanMatch != null) {
					// The bright background stays unless a review is shown further down, which
					// switches it to transparent.
					activity.matchContainer.setBackgroundColor(activity.resources.getColor(R.color.glass_bright))
					activity.spacer.layoutParams.height = 0
					if (activity.menuScanMatch.vintage != null) {
						activity.noMatchContainer.setVisibility(View.GONE)
						// A missing use_mlkit preference counts as false, so the action button is
						// shown by default.
						if (!CoreApplication.instance.getWineListPreferences().getBoolean("use_mlkit", false)) {
							activity.actionButton.setVisibility(View.VISIBLE)
						}
						activity.vintageContainer.setVisibility(View.VISIBLE)
						activity.appBarLayout.setExpanded(false)
						val vintage = activity.menuScanMatch.vintage
						// The vintage is stored as the container's tag, and the activity itself
						// handles clicks on it.
						activity.vintageContainer.tag = vintage
						activity.vintageContainer.setOnClickListener(activity)
						val id = vintage.id
						val reviewsByVintage = activity.reviewsByVintage
						// A review is shown only when a non-empty cached list exists for this
						// vintage id. The match is checked again so the card is filled only while
						// it still points at the same vintage.
						if (reviewsByVintage.containsKey(id)) {
							val list = reviewsByVintage[id]
							reviewsByVintage.put(id, list)
							if (list != null && !list.isEmpty()) {
								val match = activity.menuScanMatch
								if (match != null && match.vintage != null && id == activity.menuScanMatch.vintage.id) {
									activity.matchContainer.setBackgroundColor(activity.resources.getColor(android.R.color.transparent))
									// Each lookup uses !!, so a layout without any one of these
									// ids throws a NullPointerException.
									val friendIcon = activity.reviewView.findViewById<ImageView>(R.id.winetipslist_friendicon_img)!!
									val featuredIcon = activity.reviewView.findViewById<ImageView>(R.id.featured_icon_img)!!
									val premiumBadge = activity.reviewView.findViewById<ImageView>(R.id.premium_badge)!!
									val userNameAndRatings = activity.reviewView.findViewById<SpannableTextView>(R.id.userNameAndRatings)!!
									val userRating = activity.reviewView.findViewById<RatingBar>(R.id.relatedUser_rating)!!
									val followersText = activity.reviewView.findViewById<TextView>(R.id.featured_followers_txt)!!
									val commentText = activity.reviewView.findViewById<TextView>(R.id.winetipslist_comment_txt)!!
									// The comment stays hidden unless the review has a note, it is
									// capped at four lines, and its clicks go to
									// ViewClickDispatcher with kind 1.
									commentText.setVisibility(View.GONE)
									commentText.isClickable = true
									commentText.maxLines = 4
									commentText.setOnClickListener(ViewClickDispatcher(1, activity, commentText))
									// Only the first review in the cached list is displayed.
									val backend = list[0]
									val reviewActivity = backend.activity
									// Clicking the review opens its comments only when its
									// activity id is positive. Otherwise the listener is cleared
									// so an earlier one does not remain.
									if (reviewActivity != null && reviewActivity.id > 0L) {
										activity.reviewView.setOnClickListener(ReviewCommentsClickListener(activity, backend))
									} else {
										activity.reviewView.setOnClickListener(null)
									}
									friendIcon.setOnClickListener(UserClickListener(activity, backend))
									val user = backend.user
									// With no user, the avatar, badges, rating text and follower
									// line are all left untouched.
									if (user != null) {
										// The placeholder is set before the load so the previous
										// avatar is not shown while the new image is fetched.
										friendIcon.setImageDrawable(PicassoHelper.getUserPlaceholderImage())
										val image = user.image
										if (image != null) {
											val variations = image.variations
											val smallSquare = variations?.small_square
											val request = Picasso.get().load(smallSquare)
											request.fit()
											request.placeholder(PicassoHelper.getUserPlaceholderImage())
											request.error(PicassoHelper.getUserPlaceholderImage())
											val profileImageTransformation = PicassoHelper.profileImageTransformation
											request.transform(profileImageTransformation)
											request.into(friendIcon, null)
										}
										// Both badges are hidden first and then shown as needed.
										// For a featured premium user who may see premium badges,
										// only the premium badge ends up visible.
										featuredIcon.setVisibility(View.GONE)
										if (user.getIs_featured()) {
											featuredIcon.setVisibility(View.VISIBLE)
											featuredIcon.setBackgroundResource(R.drawable.badge_small_featured)
										}
										premiumBadge.setVisibility(View.GONE)
										if (user.getIs_premium() && activity.userHelper.showsPremiumBadge()) {
											premiumBadge.setVisibility(View.VISIBLE)
											featuredIcon.setVisibility(View.GONE)
										}
										// Any failure while binding the name and rating is logged
										// and does not stop the rest of the card from being
										// filled.
										try {
											val userId = Accounts.userId(activity.session)
											val year = activity.menuScanMatch.vintage.year
											ReviewTextBinder.bindReview(activity, userNameAndRatings, backend, userRating, userId, year)
										} catch (e: Exception) {
											Log.e("WineListResultActivity", "Exception: ", e)
										}
										if (user.getIs_featured()) {
											followersText.setText(activity.getString(R.string.featured_user_review))
										} else {
											val statistics = user.statistics
											// A user without statistics counts as 0 followers,
											// which selects the plural text for zero.
											val followersCount = if (statistics != null) statistics.getFollowers_count() else 0
											followersText.setText(
												activity.resources.getQuantityString(
													R.plurals.add_friends_follower,
													followersCount, followersCount
												)
											)
										}
									}
									if (!TextUtils.isEmpty(backend.getNote())) {
										commentText.setText(backend.getNote())
										commentText.setVisibility(View.VISIBLE)
									}
									// Posting to the app bar queues ShowReviewRunnable to run
									// after the current code returns, not inline.
									activity.appBarLayout.post(ShowReviewRunnable(activity, id))
								}
							}
						}
						// The region line is hidden by default and shown only when the local
						// region has a country or a name.
						activity.regionText.setVisibility(View.GONE)
						if (vintage.getLocal_wine() != null) {
							val localWine = vintage.getLocal_wine()
							val name = localWine.getName()
							val year = vintage.getYear()
							// For example, name "Reserva" and year "2015" give "Reserva 2015",
							// while an empty year leaves just "Reserva".
							val title = if (!TextUtils.isEmpty(year)) name + " " + year else name
							activity.wineNameText.setText(title)
							if (localWine.getLocal_winery() != null) {
								activity.wineryNameText.setText(localWine.getLocal_winery().getName())
							}
							if (localWine.getLocal_region() != null
								&& (!TextUtils.isEmpty(localWine.getLocal_region().getCountry())
								|| !TextUtils.isEmpty(localWine.getLocal_region().getName()))) {
								activity.regionText.setVisibility(View.VISIBLE)
								val localRegion = localWine.getLocal_region()
								val country = localRegion.getCountry()
								// The text reads as "region name, country name", with the country
								// name shown in the app locale's language. A null country becomes
								// an empty country code, which gives an empty country name.
								activity.regionText.setText(
									MessageFormat.format(
										"{0}, {1}",
										localRegion.getName(),
										Locale(LocaleManager.getInstance().getLocale().language, country ?: "").displayCountry
									)
								)
								activity.regionText.setCompoundDrawablesWithIntrinsicBounds(
									ViewUtils.getCountryFlagDrawable(activity,
										vintage.getLocal_wine().getLocal_region().getCountry()), null, null, null)
							}
						}
						if (vintage.getLocal_statistics() != null) {
							val localStatistics = vintage.getLocal_statistics()
							// An average of 0 or less shows "-", but the rating bar still receives
							// the raw average.
							if (localStatistics.getRatings_average() > 0.0f) {
								activity.ratingText.setText(activity.ratingFormat.format(localStatistics.getRatings_average().toDouble()))
							} else {
								activity.ratingText.setText("-")
							}
							activity.ratingBar.rating = localStatistics.getRatings_average()
							// For example, 99 ratings show the plural text with 99, while 100 or
							// more show the fixed ninety-nine-plus string.
							if (localStatistics.getRatings_count() >= 100) {
								activity.ratingsCountText.setText(activity.getString(R.string.nine_nine_plus_ratings))
							} else {
								activity.ratingsCountText.setText(
									activity.resources.getQuantityString(
										R.plurals.ratings,
										localStatistics.getRatings_count(),
										localStatistics.getRatings_count()
									)
								)
							}
						}
						// Without a preferred label URI, the static thumbnail placeholder is shown
						// instead of loading an image.
						if (VintageHelper.getPreferredLabelUri(vintage.getWineImage()) != null) {
							val uri = VintageHelper.getPreferredLabelUri(vintage.getWineImage())
							val request = Picasso.get().load(uri)
							request.fit()
							request.centerCrop()
							request.placeholder(R.drawable.thumbnail_placeholder)
							val transformationCornerRadiusFive = PicassoHelper.transformationCornerRadiusFive
							request.transform(transformationCornerRadiusFive)
							request.into(activity.wineImage, null)
						} else {
							activity.wineImage.setImageResource(R.drawable.thumbnail_placeholder)
						}
					} else {
						// With no vintage the match is shown as not found: the scanned text
						// appears in quotes, and the search button is handled by the activity.
						activity.noMatchContainer.setVisibility(View.VISIBLE)
						activity.actionButton.setVisibility(View.GONE)
						activity.vintageContainer.setVisibility(View.GONE)
						activity.searchButton.setOnClickListener(activity)
						activity.scannedText.setText(MessageFormat.format("\"{0}\"", activity.menuScanMatch.text))
					}
					// This check comes last, so the demo extra hides the action button even if it
					// was shown above.
					if (activity.intent.hasExtra("demo")) {
						activity.actionButton.setVisibility(View.GONE)
					}
				}
			}
			// Scrolls the list back to its first item.
			18 -> (target as RecentScansFragment).binding.recyclerView.smoothScrollToPosition(0)
			19 -> (target as NestedScrollView).fullScroll(130)
			20 -> (target as ActivityFeedFragment).recyclerView.smoothScrollToPosition(0)
			21 -> {
				val fragment = target as ProfileHostFragment
				val onboardingType = fragment.onboardingType
				// eventTracker!! throws if the tracker is null. A null onboarding type is sent as
				// an empty Type, and the completed items still come from OnboardingHelper.
				fragment.eventTracker!!.trackEvent(
					AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_ACTION,
					"Type", if (onboardingType != null) onboardingType.label else "",
					"Completed items", OnboardingHelper.getCompletedItems(onboardingType),
					"Action", "Expand"
				)
			}
			22 -> {
				val adapter = (target as SearchAllSoltatorFragment2).adapter
				// The loading flag is set while holding the adapter's lock, so code that locks the
				// same adapter does not see a partial update.
				synchronized(adapter) {  adapter.loadingDelegate.setLoading(true)  }
			}
			// The mixed case of a deep link has loaded: the loading bar goes away.
			23 -> (target as app.clicks.MixedCaseActivity2).loadingBar.hide()
			24 -> {
				val activity = target as WineClubSubscriptionManagementActivity2
				// The request blocks this thread, and an IOException becomes a null result. Other
				// exceptions are not caught, and a null wine club or subscription info fails at
				// the !!. The result, even if null, is then handed to the UI thread through
				// TaskDispatcher with kind 16.
				val info_: WineClubSubscriptionInfo? = try {
					com.soltator.retrofit.ApiClient.getService().getSubscriptionInfo(activity.wineClub!!.id, activity.subscriptionInfo!!.id).execute().body()
				} catch (e: IOException) {
					null
				}
				activity.runOnUiThread(TaskDispatcher(16, activity, info_))
			}
			// Marks the view as needing a redraw.
			25 -> (target as MixedCaseBottlesView).invalidate()
			26 -> N8.d(target as DidomiToggle)
			else -> P7.b(target as DidomiTVSwitch)
		}
	}
}
