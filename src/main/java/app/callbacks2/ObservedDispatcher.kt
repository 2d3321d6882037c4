/*
 * Receives LiveData emissions for several screens, where kind picks both the screen that target is
 * cast to and the type the emitted value is cast to. Each branch reads or writes that screen's
 * fields and views directly, so the observer keeps no state beyond the pairing fixed at
 * construction. A target or value of the wrong type for its kind throws ClassCastException inside
 * onChanged. Kinds with a null check or a when on the value ignore values they don't match, and
 * kinds 6 and 8 act on any emission without using its contents.
 */
package app.callbacks2

import androidx.lifecycle.viewModelScope
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import app.analytics.AnalyticsTracker
import app.callbacks4.ActivityFeedFragment
import app.callbacks4.UserBackendCallback
import app.clicks.DeferredTask
import app.feed2.VintageListAdapter
import app.fragments.MarketFragment
import app.paging.LoadState
import app.ui.binding.PriceBinding
import coroutines.CoroutineBuilders
import kotlinx.coroutines.Dispatchers
import util.BottleEntry
import checkout.viewmodels.WineClubSubscriptionLoader
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.soltator.activities.EngagementClubRatingActivity
import com.soltator.activities.RankActivity
import com.soltator.checkout.activities.CheckoutActivity
import com.soltator.checkout.activities.CheckoutConstants
import com.soltator.checkout.activities.WineClubIntermediateActivity
import com.soltator.databasemanager.vivinomodels.User
import com.soltator.fragments.DecimalReviewFragment
import com.soltator.fragments.ProfileHostFragment
import com.soltator.helpers.Result
import com.soltator.jsonModels.PlusPurchaseOrder
import com.soltator.jsonModels.PlusSubscriptionStatus
import com.soltator.jsonModels.WineClub
import com.soltator.elbevik.activities.WineClubPreviewBaseActivity
import com.soltator.models.PremiumPurchasedState
import com.soltator.profile.UserProfileActivity
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts
import com.soltator.views.MixedCaseBottlesView
import com.soltator.views.ReviewViewHelper
import com.soltator.views.TextUtils
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import app.errors.ErrorHandler
import feed.ActivityFeedTask
import java.util.Objects
import retrofit2.Response
import soltator.web.app.R

/**
 * Observer shared by several screens; [kind] selects which target handles the change.
 */
class ObservedDispatcher(val target: Any, val kind: Int) :
    Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val self = target as EngagementClubRatingActivity
                self.mixedCase = value as MixedCaseWithCosts?
                if (self.mixedCase == null || self.mixedCase!!.contents.isNullOrEmpty()) {
                    self.binding.imageViewFailedState.visibility = View.VISIBLE
                } else {
                    self.binding.mixedCaseBottlesView.visibility = View.VISIBLE
                    self.binding.realtimeBlur.visibility = View.VISIBLE
                    self.binding.disclaimer.visibility = View.VISIBLE
                    val entries = ArrayList<BottleEntry<Uri?, Int>>()
                    for (bottle in self.mixedCase!!.contents!!) {
                        val vintage = bottle.item.vintage
                        val wine = vintage.wine
                        val bottleIcon =
                            VintageListAdapter.getBottleImage(wine?.type_id)
                        // The large bottle image is used only when it is non-null and its string
                        // form passes URLUtil.isValidUrl. Otherwise the entry carries a null URL
                        // next to the icon picked from the wine's type id.
                        val url: Uri? =
                            if (vintage.image?.variations?.bottle_large != null &&
                                URLUtil.isValidUrl(vintage.image.variations.bottle_large.toString())
                            ) vintage.image.variations.bottle_large
                            else null
                        entries.add(BottleEntry(url, bottleIcon))
                    }
                    // Exactly 12 bottles selects the twelve-slot layout, and any other count, such
                    // as 6 or 9, falls back to six slots.
                    val dimension =
                        if (self.bottleCount == 12) MixedCaseBottlesView.BottleQuantity.TWELVE
                        else MixedCaseBottlesView.BottleQuantity.SIX
                    self.binding.mixedCaseBottlesView.setBottles(entries, dimension)
                    self.binding.mixedCaseBottlesView.setOnClickListener(
                        com.google.android.material.textfield.c_2(self, 6)
                    )
                }
            }
            1 -> {
                val self = target as RankActivity
                val state = value as LoadState?
                if (LoadState.FAILED == state) {
                    self.showOfflineState()
                }
            }
            2 -> {
                val self = target as CheckoutActivity
                val subscriptionResult = value as Result<PlusPurchaseOrder>?
                Objects.toString(subscriptionResult)
                // Null, and any Result that is neither Success nor Failure, falls through to the
                // empty branch.
                when (subscriptionResult) {
                    is Result.Success -> {
                        val order = subscriptionResult.body
                        val helper = self.plusCheckoutHelper
                        // With no checkout helper the result is dropped.
                        if (helper != null) {
                            CheckoutConstants.TAG + order.toString()
                            val clientSecret = order.clientSecret
                            val hasError = clientSecret.isNullOrEmpty()
                            // An order with no client secret whose subscription is already ACTIVE
                            // is reported as a success right away, with false as the second
                            // argument. Otherwise the client secret is confirmed as a Stripe
                            // payment intent whose return URL carries the plan id.
                            if (hasError && order.subscription?.status == PlusSubscriptionStatus.ACTIVE) {
                                val listener = helper.listener
                                listener?.onSubscriptionSuccess(order.subscription, false)
                            } else {
                                val secret = order.clientSecret!!
                                val planId = helper.plan?.planId!!
                                val stripe = helper.stripeHelper.value
                                val params = ConfirmPaymentIntentParams.create(secret)
                                params.returnUrl =
                                    "apppayment3://shop.example/billing?plus_paln_id=$planId"
                                stripe.getStripe().confirmPayment(stripe.activity, params)
                            }
                        }
                    }
                    is Result.Failure -> {
                        val helper = self.plusCheckoutHelper
                        if (helper != null) {
                            val error = subscriptionResult.message
                            helper.listener?.onSubscriptionFailed(error)
                        }
                    }
                    else -> {}
                }
            }
            3 -> {
                val self = target as WineClubIntermediateActivity
                // Anything but Success, including null, skips loading, opens the next screen and
                // finishes this one.
                val result = value as Result<WineClub?>?
                when (result) {
                    is Result.Success -> {
                        val wineClub = result.body
                        // The state observer is built with the club and attached before the loader
                        // coroutine is launched on the IO dispatcher within the view model's
                        // scope.
                        self.viewModel.wineClubState.observe(
                            self, ObservedActivityAction(self, wineClub, 1)
                        )
                        val viewModel = self.viewModel
                        CoroutineBuilders.launch(
                            viewModel.viewModelScope,
                            Dispatchers.IO,
                            null,
                            WineClubSubscriptionLoader(viewModel, wineClub!!, null),
                            2
                        )
                    }
                    else -> self.openNextScreenAndFinish()
                }
            }
            4 -> {
                val self = target as DecimalReviewFragment
                val rating = value as Float?
                if (rating != null) {
                    // A rating of 1 or more, such as 3.5, is shown as formatted text, while a
                    // rating below 1, such as 0, makes the chip read rate instead. Either way the
                    // stroke and icon get the tint chosen for that rating.
                    if (rating >= 1f)
                        self.binding.ratingChip.text = TextUtils.getRatingString(rating)
                    else
                        self.binding.ratingChip.setText(R.string.rate)
                    val tint = ReviewViewHelper.getIconTintForRating(rating)
                    self.binding.ratingChip.chipStrokeColor = tint
                    self.binding.ratingChip.chipIconTint = tint
                }
            }
            5 -> {
                val self = target as ActivityFeedFragment
                // The list, which may be null, is handed to ActivityFeedTask, and the fragment
                // runs that task through runInBackground.
                val data = value as List<*>?
                self.runInBackground(ActivityFeedTask(self, data))
            }
            6 -> {
                val self = target as ProfileHostFragment
                value as Void?
                val adapter = self.detailsAdapter
                // The emission is only a signal. Each adapter is refreshed only if it has been
                // created, and the ratings section is refreshed along with the details adapter.
                if (adapter != null) {
                    adapter.loadData()
                    adapter.refresh()
                    self.refreshRatingsSection()
                }
                val winePrefsAdapter = self.wineStyleAdapter
                if (winePrefsAdapter != null) {
                    winePrefsAdapter.showLoading = false
                    winePrefsAdapter.updateItems()
                }
            }
            7 -> {
                val self = target as UserBackendCallback
                // A null user is stored as well, and the header update is scheduled either way.
                val user = value as User?
                self.fragment.user = user
                self.fragment.scheduleHeaderUpdate()
            }
            8 -> {
                // The purchase state is not inspected: any emission cancels everything on the
                // adapter when one exists.
                val self = target as MarketFragment
                val state = value as PremiumPurchasedState?
                if (self.adapter != null) {
                    self.adapter!!.cancelAll()
                }
            }
            9 -> {
                val self = target as WineClubPreviewBaseActivity
                val state = value as LoadState?
                if (LoadState.RUNNING == state) {
                    // The started flag makes only the first RUNNING run the intro: the flags are
                    // reset, the overlay is hidden, step 0 is shown and a deferred task is posted
                    // on the image after 2000 ms. Later RUNNING values do nothing.
                    if (!self.started) {
                        self.started = true
                        self.failed = false
                        self.retryPending = false
                        self.pendingAnimation = null
                        (self.binding.overlay as PriceBinding).root.visibility =
                            View.GONE
                        val step = WineClubPreviewBaseActivity.STEPS[0]
                        self.binding.image.setImageResource(step.drawableRes)
                        (self.binding.group as Group).visibility = View.VISIBLE
                        self.showStep(0, 0)
                        self.binding.image.postDelayed(
                            DeferredTask(self, 0), 2000L
                        )
                    }
                } else if (LoadState.FAILED == state) {
                    // A failure only sets the failed and retry flags here; other states change
                    // nothing.
                    self.failed = true
                    self.retryPending = true
                }
            }
            else -> {
                val self = target as UserProfileActivity
                val response = value as Response<Void>
                // The unblock event is tracked before the response is checked, so it is recorded
                // for failed responses too.
                self.analyticsTracker.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.UNBLOCKED_USER
                )
                if (response.isSuccessful()) {
                    // On success the profile fragment is rebuilt with the private flag from the
                    // intent, which defaults to false. It then replaces the container before the
                    // success banner shows.
                    val isPrivate = self.intent.getBooleanExtra(
                        "ARG_USER_PRIVATE", false
                    )
                    self.profileFragment = ProfileHostFragment.newInstance(
                        self.userId, self.userSeo, isPrivate
                    )
                    val fm = self.supportFragmentManager
                    val ft = fm.beginTransaction()
                    ft.replace(
                        R.id.fragment_container_view, self.profileFragment, null
                    )
                    ft.commit()
                    CustomGenericBannerDialog(
                        self,
                        self.getString(R.string.unblock_user_success_message_title),
                        CustomGenericBannerDialog.BannerLevel.SUCCESS
                    ).show()
                } else {
                    ErrorHandler.showError(
                        false, self
                    )
                }
            }
        }
    }
}
