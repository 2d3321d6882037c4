/*
 * One LiveData observer class serves several screens: the kind fixed at construction picks the
 * branch of onChanged, and that branch casts both target and the emitted value to the types it
 * expects. Kind 0 handles a finished add-to-cart for a payment activity. Kind 1 shows a checkout
 * cart load result. Kind 2 toggles price and label views in a rating fragment. Kinds 3 and 6 react
 * to a quantity picker's load state and error body. Kind 4 passes plus subscription state to an
 * upselling fragment, and every other kind updates wine club preview costs. A kind paired with the
 * wrong target or value fails with ClassCastException at its first cast.
 */
package app.callbacks2

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.bottles.BottleEntry
import app.callbacks.PriceFormatter
import checkout.GooglePayHelper
import checkout.NoInternetException
import app.checkout.payment.GooglePayMethod
import org.greenrobot.eventbus.EventBus
import app.model.search.AddressIntentData
import app.paging.LoadState
import kotlin.Pair
import com.soltator.CoreApplication
import com.soltator.activities.BaseGooglePayActivity
import com.soltator.checkout.activities.CheckoutActivity
import com.soltator.fragments.DecimalRatingFragment
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2
import com.soltator.helpers.AddressValidator
import com.soltator.helpers.CartCounter
import com.soltator.helpers.Result
import com.soltator.jsonModels.PlusSubscription
import com.soltator.elbevik.activities.UpsellingActivity
import com.soltator.elbevik.activities.WineClubPreviewBaseActivity
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts
import com.soltator.views.AnimationUtils
import com.soltator.views.R
import com.soltator.workers.UpdateCartCouponCodeWorker
import java.math.BigDecimal
import java.util.Objects
import org.json.JSONException

/**
 * target is held as Any and cast inside each branch. kind never changes, so one instance always
 * runs the same branch for every emission.
 */
class ActivityStateObserver(
    val target: Any,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as BaseGooglePayActivity
                val entry = value as BottleEntry
                when {
                    // With cartItemRequest.skipCheck set, the returned cart goes straight to
                    // GooglePayHelper for payment. Otherwise CartCounter is updated and the user
                    // is handed to the upselling screen. The add is tracked with the entry's cart
                    // and price in both cases.
                    activity.cartItemRequest.skipCheck -> {
                        activity.trackAddToCart(entry.cart, entry.price)
                        try {
                            val addressFormat = activity.addressFormat
                            val cartBackend = entry.cart
                            activity.cartBackend = cartBackend
                            activity.addressFormat = addressFormat

                            // A fresh GooglePayMethod becomes the activity's paymentFlowHandler
                            // before prepareForCart runs. The AddressIntentData built next
                            // therefore carries that same prepared instance.
                            val googlePayMethod = GooglePayMethod()
                            activity.paymentFlowHandler = googlePayMethod
                            googlePayMethod.prepareForCart(
                                cartBackend,
                                addressFormat,
                                PriceFormatter()
                            )

                            activity.addressIntentData = AddressIntentData().apply {
                                paymentMethod = activity.paymentFlowHandler
                            }

                            // The payment request takes total_amount, currency and merchant name
                            // from the cart, plus a key from string resources. A JSONException
                            // from building or launching it is only logged, so no sheet opens.
                            val paymentData = cartBackend.let {
                                GooglePayHelper.createPaymentDataRequest(
                                    it.total_amount,
                                    it.currency,
                                    it.merchant.name,
                                    activity.getString(R.string.STRIPE_PUBLISHABLE_KEY)
                                )
                            }
                            GooglePayHelper.launchLoadPaymentData(
                                activity,
                                paymentData
                            )
                        } catch (e: JSONException) {
                            Log.e("BaseGooglePayActivity", "JSONException", e)
                        }
                    }
                    else -> {
                        // The branch updates the cart count, tracks the add, then opens
                        // UpsellingActivity with the cart id and the bottleCount from the original
                        // request.
                        CartCounter.updateCount(entry.cart)
                        activity.trackAddToCart(entry.cart, entry.price)
                        val args = activity.cartItemRequest
                        val upsellingIntent = Intent()
                        // The target is named by a string rather than a class reference, so
                        // renaming or moving UpsellingActivity is not checked at compile time.
                        upsellingIntent.setClassName(
                            activity,
                            "com.soltator.elbevik.activities.UpsellingActivity"
                        )
                        upsellingIntent.putExtra("ARG_SHOPPING_CART_ID", entry.cart.id)
                        upsellingIntent.putExtra(
                            "ARG_BOTTLE_ADDED_TO_CART",
                            args.bottleCount
                        )
                        // startActivity is skipped while this activity is finishing, and any
                        // exception it throws is swallowed. The activity still finishes after its
                        // transition in every case.
                        try {
                            if (!activity.isFinishing) activity.startActivity(upsellingIntent)
                        } catch (_: Exception) {
                        }
                        activity.supportFinishAfterTransition()

                        // A new event object is posted to the default EventBus after the finish
                        // request, for whatever subscribers are registered there.
                        EventBus.getDefault().post(
                            com.google.android.play.core.appupdate.c_2()
                        )
                        val coreApplication = com.soltator.CoreApplication.getInstance()
                        val seenVintageId = activity.postCartBody.seen_vintage_id
                        // onVoucherCodeApplied runs on every pass through this branch, whether or
                        // not a stored voucher code exists.
                        coreApplication.onVoucherCodeApplied()

                        // Only a non-null voucher code from cartRepository is enqueued through
                        // CouponCodeEnqueuer, with the application as context. A null code
                        // enqueues nothing.
                        activity.cartRepository.loadVoucherCode()?.let { code ->
                            UpdateCartCouponCodeWorker.CouponCodeEnqueuer.enqueue(
                                coreApplication,
                                code
                            )
                        }
                    }
                }
            }

            1 -> {
                val activity = target as CheckoutActivity
                val result = value as Result<*>
                // Progress is hidden for every result type. Results that are neither Success nor
                // Failure change nothing else.
                activity.hideProgress()
                when (result) {
                    is Result.Success<*> -> {
                        // The body is cast to CartBackend?, so a Success carrying any other type
                        // throws here.
                        activity.showCart(result.body as com.soltator.restmanager.vivinomodels.CartBackend?)
                    }
                    is Result.Failure -> {
                        val errorMessage = result.message
                        activity.showCart(activity.cachedCart)
                        activity.bannerHolder.banner.visible = true
                        activity.bannerHolder.banner.refresh()
                        // On failure the cached cart is shown and the banner made visible again. A
                        // NoInternetException then gets the shared no-internet snackbar, and any
                        // other throwable shows the failure's message through AddressValidator.
                        when (result.throwable) {
                            is NoInternetException -> {
                                com.soltator.CoreApplication.showNoInternetSnackbar(activity)
                            }
                            else -> {
                                AddressValidator.showError(activity, errorMessage)
                            }
                        }
                    }
                    else -> {}
                }
            }

            2 -> {
                val fragment = target as DecimalRatingFragment
                val showAll = value as Boolean?
                when {
                    // With an existing review, price and label always show and showAll is never
                    // read. Otherwise true hides both as INVISIBLE, which keeps their layout
                    // space, and false shows them. A null emission without a review throws at the
                    // !! below.
                    fragment.hasExistingReview -> {
                        AnimationUtils.showView(fragment.binding.priceText, fragment.binding.labelText)
                    }
                    else -> {
                        when {
                            showAll!! -> {
                                AnimationUtils.hideView(fragment.binding.priceText, View.INVISIBLE)
                                AnimationUtils.hideView(fragment.binding.labelText, View.INVISIBLE)
                            }
                            else -> {
                                AnimationUtils.showView(fragment.binding.priceText, fragment.binding.labelText)
                            }
                        }
                    }
                }
            }

            3 -> {
                val fragment = target as QuantityPickerBottomSheetDialogFragment2
                val filter = value as LoadState
                when {
                    // Only LoadState.FAILED dismisses the picker. Every other state is ignored.
                    LoadState.FAILED == filter -> {
                        fragment.dismiss()
                    }
                }
            }

            4 -> {
                val activity = target as UpsellingActivity
                val pair = value as Pair<Boolean, PlusSubscription?>
                // Without an upsellingFragment the pair is dropped. Otherwise hasPlus and
                // plusSubscription go to the fragment, and to its icePackSection when present, so
                // both hold the same values.
                val fragment = activity.upsellingFragment
                when {
                    fragment != null -> {
                        val (hasWineclub, subscription) = pair
                        fragment.hasPlus = hasWineclub
                        fragment.plusSubscription = subscription
                        val icePackSection = fragment.icePackSection
                        when {
                            icePackSection != null -> {
                                icePackSection.hasPlus = hasWineclub
                                icePackSection.plusSubscription = subscription
                            }
                        }

                        Objects.toString(hasWineclub)
                    }
                }
            }
            6 -> {
                // A rejected add-to-cart: the server's message in a snackbar, else the generic
                // error. A null body shows nothing.
                val fragment = target as QuantityPickerBottomSheetDialogFragment2
                val body = value as okhttp3.ResponseBody? ?: return
                // Each step is a safe call, so a null from parsing, getError or getMessage, or an
                // empty message, all lead to the generic R.string.error toast.
                val message = app.helpers.AppUtils.parseErrorResponse(body)?.getError()?.getMessage()
                if (message.isNullOrEmpty()) CoreApplication.showToast(R.string.error) else CoreApplication.showSnackbar(fragment.activity, message)
            }
            else -> {
                // Every kind not matched above, including any unlisted number, lands in this
                // branch.
                val activity = target as WineClubPreviewBaseActivity
                // costs is stored on the activity even when null. A null emission stops there,
                // leaving the adapter, cost views and shipping request untouched.
                val costs = value as MixedCaseWithCosts?
                activity.costs = costs
                when {
                    costs != null -> {
                        when {
                            activity.adapter != null -> {
                                val adapter = activity.adapter
                                val shippingCost = costs.shippingCost
                                // The cancel-anytime row shows when shipping is free: the case
                                // qualifies for free shipping, has no shipping cost, or costs zero
                                // or less. E.g. shippingCost 4.95 with qualifyFreeShipping false
                                // gives false, while 0.00 gives true.
                                val showCancelAnytime =
                                    costs.qualifyFreeShipping || shippingCost == null || 0 >= shippingCost.compareTo(BigDecimal.ZERO)
                                val wasShown = adapter.showCancelAnytime
                                adapter.showCancelAnytime = showCancelAnytime
                                // The adapter is notified only when the flag flips, inserting or
                                // removing the row at position 2. Repeated emissions with the same
                                // result therefore never insert or remove that row twice.
                                when {
                                    wasShown != showCancelAnytime -> {
                                        when {
                                            showCancelAnytime -> {
                                                adapter.notifyItemInserted(2)
                                            }

                                            else -> {
                                                adapter.notifyItemRemoved(2)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Cost views are refreshed and costsAvailable set whether or not an
                        // adapter exists. A shipping quote is requested only while shippingKnown
                        // is false.
                        activity.updateCostViews()
                        activity.costsAvailable = true
                        when {
                            !activity.shippingKnown -> {
                                activity.requestShippingQuote()
                            }
                        }
                    }
                }
            }
        }
    }
}
