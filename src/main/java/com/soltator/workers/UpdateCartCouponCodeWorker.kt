/*
 * Applies a voucher code to the user's cart in the background and records that it was
 * auto-applied. CouponCodeEnqueuer serializes the VoucherCode to JSON and appends the request to
 * one named queue. performWork parses the code back, fetches the carts and picks the single cart
 * whose shipping country matches the voucher's country. It then PUTs the code onto that cart and,
 * when the server echoes a coupon back, clears the stored active voucher and tracks the event.
 * Every path returns success, so a failed step is never retried.
 */
package com.soltator.workers

import android.content.Context
import android.text.TextUtils
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.soltator.CoreApplication
import com.soltator.helpers.CartCounter
import com.soltator.helpers.VoucherCodeStore
import com.soltator.models.VoucherCode
import com.soltator.requestbodies.PutCartBody
import com.soltator.restmanager.vivinomodels.CartBackend
import app.analytics.AnalyticsTracker
import app.api.ServiceLocator
import app.api.PreferencesProvider
import app.work.WorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.ExistingWorkPolicy
import retrofit2.Response
import java.io.IOException

class UpdateCartCouponCodeWorker(context: Context, parameters: WorkerParameters) :
    ConnectedWorker(context, parameters) {
    override fun performWork(): Result {
        var couponCodeToApply: VoucherCode? = null

        // Missing or malformed JSON leaves the coupon null, and the run then does nothing.
        try {
            couponCodeToApply =
                Gson().fromJson(inputData.getString("voucher_code"), VoucherCode::class.java)
        } catch (ignored: Exception) {
        }

        if (couponCodeToApply != null) {
            var carts: ArrayList<CartBackend>? = null
            var cartsResponse: Response<*>? = null

            try {
                cartsResponse = api.carts.execute()
            } catch (ignored: IOException) {
            }

            if (cartsResponse?.isSuccessful == true) {
                carts = cartsResponse.body() as ArrayList<CartBackend>?

                if (carts != null) {
                    CartCounter.normalize(carts)
                    var matchingCart: CartBackend? = null
                    // Counts the matches so that an ambiguous country can be rejected below.
                    var matchingCarts = 0

                    // Carts without a shipping country are skipped, and the comparison ignores
                    // case. For carts with countries US, us and FR and a coupon country of US,
                    // both US carts match, which gives matchingCarts 2.
                    for (cartBackend in carts) {
                        if (!TextUtils.isEmpty(cartBackend.shipping_country)) {
                            if (cartBackend.shipping_country.equals(
                                    couponCodeToApply.userCountryCode,
                                    ignoreCase = true
                                )
                            ) {
                                matchingCart = cartBackend
                                matchingCarts++
                            }
                        }
                    }

                    // Only an exact single match is used, so zero or several matches leave every
                    // cart untouched and the coupon is never applied to a guessed cart.
                    if (matchingCarts != 1) {
                        matchingCart = null
                    }

                    if (matchingCart != null) {
                        // Sends the new code together with the shipping, ice pack, carrier and
                        // pickup fields copied from the fetched cart.
                        val cartBody = PutCartBody(
                            couponCodeToApply.voucherCode,
                            matchingCart.shipping_country,
                            matchingCart.shipping_state,
                            matchingCart.ice_pack,
                            matchingCart.shipping_zip,
                            matchingCart.carrier_service_system_id,
                            matchingCart.pickup_location_id
                        )

                        var updateCartResponse: Response<*>? = null

                        try {
                            updateCartResponse = api.updateCart(
                                matchingCart.id,
                                cartBody,
                                null,
                                null,
                                null
                            ).execute()
                        } catch (ignored: IOException) {
                        }

                        if (updateCartResponse?.isSuccessful == true) {
                            val updatedCart = updateCartResponse.body() as CartBackend?

                            if (updatedCart != null) {
                                val couponDiscount = updatedCart.coupon_discount

                                if (couponDiscount != null) {
                                    val couponCode = couponDiscount.code

                                    // The stored active voucher is removed and the auto-applied
                                    // event is tracked only when the server's cart carries a
                                    // non-empty coupon code.
                                    if (!TextUtils.isEmpty(couponCode)) {
                                        val coreApplication = ServiceLocator.get(applicationContext, PreferencesProvider::class.java)
                                        val sharedPreferences = coreApplication.sharedPreferences()

                                        val editor = sharedPreferences.edit()
                                        editor.remove("active_voucher_code").apply()

                                        VoucherCodeStore(sharedPreferences).trackVoucherEvent(
                                            AnalyticsTracker.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_COUPON_AUTO_APPLIED_ACTION,
                                            couponCodeToApply,
                                            null,
                                            null
                                        )
                                    }
                                }

                                // Refreshes the cart cache from the server's cart even when no
                                // coupon was reported.
                                CartCounter.updateCache(updatedCart)
                            }
                        }
                    }
                }
            }
        }

        return success()
    }

    object CouponCodeEnqueuer {
        @JvmStatic
        fun enqueue(coreApplication: CoreApplication, couponCode: VoucherCode) {
            val workBuilder = WorkRequestBuilder(UpdateCartCouponCodeWorker::class.java)
            val serializedCoupon = Gson().toJson(couponCode)

            // 'voucher_code' is the key that performWork reads the coupon JSON back from.
            workBuilder.putKeyedValue(serializedCoupon, "voucher_code")
            workBuilder.setWorkName("queue_cart_coupon_code")

            val worker = workBuilder.build()

            System.currentTimeMillis()

            // APPEND on the unique name set above queues each coupon request behind any pending
            // one instead of replacing it.
            WorkManager.getInstance(coreApplication)
                .beginUniqueWork(
                    workBuilder.workName,
                    ExistingWorkPolicy.APPEND,
                    worker
                )
                .enqueue()
        }
    }
}
