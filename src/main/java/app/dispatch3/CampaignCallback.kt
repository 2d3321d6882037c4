/*
 * Runs one of many unrelated deferred actions, picked by taskId, and casts target to the type each
 * action needs. A caller builds an instance with the target object and a code, then hands it to an
 * executor or handler, and run does the whole job on that thread. If target and code do not match,
 * the cast throws ClassCastException. Codes 4 and 5 and any value outside 0 to 27 have no branch
 * of their own, so they fall to the chapter-adapter branch at the end. ViewTaskRunnable code 2
 * creates this class with code 3 and posts it to the main thread.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import adventure.ChapterAdapter
import analytics.CheckoutTracking
import analytics.CustomerState
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.widget.ContentLoadingProgressBar
import cache.FeedCache
import camera.CameraStateMachine
import cards.CardListAdapter
import com.amazon.device.ads.DTBAdMRAIDInterstitialController
import com.amazon.device.ads.DTBMetricsProcessor
import com.google.android.material.search.SearchView
import com.google.firebase.messaging.WithinAppServiceConnection
import com.soltator.CoreApplication
import com.soltator.activities.SplashActivity
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.checkout.activities.OrderConfirmationActivity
import com.soltator.fragments.sisu.UserSignInFragment
import com.soltator.helpers.DateUtils2
import com.soltator.helpers.ImageUrlHelper
import com.soltator.helpers.TabFragmentHelper
import com.soltator.helpers.CartCounter
import com.soltator.jsonModels.DecisionRequestBody
import com.soltator.elbevik.activities.BaseMixedCaseActivity
import com.soltator.views.BubblesGameTextureView
import com.soltator.views.KenBurnsButton
import com.soltator.views.StardustTextureView
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment
import app.api.DaoSessionProvider
import dagger.hilt.android.EntryPointAccessors
import app.rating.FileDownloader
import app.analytics.AnalyticsTracker
import foryou.ForYouFragment
import fragments.FeedFragment
import fragments.ScanShareFragment
import adapters.FeedAdapter
import loader.FeedLoader
import app.clicks.MixedCaseActivity2
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.camera2.internal.ProcessingCaptureSession
import refresh.RefreshController
import androidx.camera.core.impl.DeferrableSurfaces
import session.SessionTask
import tasks.TaskRunnable
import java.io.File
import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.concurrent.Executors

/**
 * target is untyped and is read only inside run; taskId chooses the branch, and the two must agree
 * or the cast in that branch throws.
 */
class CampaignCallback (val target: Any?, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> (target as SessionTask).execute()
            // Lowers the use count of each of the capture session's output surfaces in one call.
            1 -> DeferrableSurfaces.decrementAll((target as ProcessingCaptureSession).mOutputSurfaces)
            2 -> (target as CameraStateMachine).update()
            3 -> {
                val campaign = target as SurfaceEdge
                // The edge is invalidated only while it is still open; ViewTaskRunnable code 3
                // sets mIsClosed on closed edges, so an edge closed before this runs is left
                // alone.
                if (!campaign.mIsClosed) {
                    campaign.invalidate()
                }

            }
            6 -> DTBAdMRAIDInterstitialController.i(target as DTBAdMRAIDInterstitialController)
            7 -> DTBMetricsProcessor.a(target  as DTBMetricsProcessor)
            8 -> (target as RefreshController).refresh(true)
            9 -> (target as SearchView).clearFocusAndHideKeyboard()
            10 -> {
                val task = target as WithinAppServiceConnection.BindRequest
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.intent.action + " Releasing WakeLock.")
                // Completing the bind request's task with null after the warning lets whoever
                // waits on it go on, even though the service did not finish in time.
                task.taskCompletionSource.trySetResult(null)

            }
            11 -> {
                val text = target as String?
                CoreApplication.toast = Toast.makeText(CoreApplication.instance, text, Toast.LENGTH_SHORT)
                // The new toast is stored in the shared CoreApplication.toast field before it is
                // shown, so code that reads that field gets the latest one.
                CoreApplication.toast!!.show()
            }
            12 -> {
                val view = target as View
                // Only an INVISIBLE view is shown; a GONE view stays GONE.
                if (view.visibility == View.INVISIBLE) {
                    view.visibility = View.VISIBLE
                }
            }
            13 -> {
                val sa = target as SplashActivity
                sa.proceedToMain()
            }
            14 -> {
                val fragment = target as RecentScansFragment
                // The empty-state view gets a minimum height equal to the fragment's stored list
                // height, so it fills that area.
                fragment.binding().content.emptyState.minimumHeight = fragment.listHeight
            }
            15 -> {
                val dialogFragment = target as OrderConfirmationActivity
                // These defaults stay when the order has no carrier: empty title and option, a
                // null price, and zero hours for both delivery estimates.
                var shippingTitle: String? = ""
                var shippingPrice: BigDecimal? = null
                var shippingOption: String? = ""
                var etaMin: Long = 0
                var etaMax: Long = 0
                if (dialogFragment.purchaseOrder.carrier != null) {
                    shippingTitle = dialogFragment.purchaseOrder.carrier.carrierDisplayName
                    shippingOption = dialogFragment.purchaseOrder.carrier.service_type
                    // hoursUntil turns each promised delivery bound into a count of hours; these
                    // become the minimum and maximum estimates.
                    etaMin = DateUtils2.hoursUntil(dialogFragment.purchaseOrder.carrier.promisedDeliveryDateFrom)
                    etaMax = DateUtils2.hoursUntil(dialogFragment.purchaseOrder.carrier.promisedDeliveryDateTo)
                    // The shipping price stays null when the carrier has no cart_total.
                    if (dialogFragment.purchaseOrder.carrier.cart_total != null) {
                        shippingPrice = dialogFragment.purchaseOrder.carrier.cart_total.shipping_amount
                    }
                }
                // orderParams is a flat list of name and value in turn, for example "Order id"
                // followed by the order's id. Every name added must be followed by exactly one
                // value, or all later pairs shift out of line.
                val orderParams = ArrayList<Any?>()
                orderParams.add("Existing customer")
                orderParams.add(CustomerState.isExistingCustomer())
                orderParams.add("Order id")
                orderParams.add(dialogFragment.purchaseOrder.id)
                orderParams.add("Currency code")
                orderParams.add(dialogFragment.purchaseOrder.currency_code)
                orderParams.add("Items total sum")
                orderParams.add(dialogFragment.purchaseOrder.items_total_sum)
                orderParams.add("Items shipping sum")
                orderParams.add(dialogFragment.purchaseOrder.items_shipping_sum)
                orderParams.add("Items tax sum")
                orderParams.add(dialogFragment.purchaseOrder.items_tax_sum)
                orderParams.add("Shipping Option")
                orderParams.add(dialogFragment.purchaseOrder.allows_shipping_upgrade)
                orderParams.add("Coupon code")
                // Each coupon field falls back to an empty string when the cart has no coupon
                // discount, so its name still gets a value.
                orderParams.add(if (dialogFragment.cart.coupon_discount != null) dialogFragment.cart.coupon_discount.code else "")
                orderParams.add("Coupon message")
                orderParams.add(if (dialogFragment.cart.coupon_discount != null) dialogFragment.cart.coupon_discount.message else "")
                orderParams.add("Coupon subtotal_amount")
                orderParams.add(if (dialogFragment.cart.coupon_discount != null) dialogFragment.cart.coupon_discount.subtotal_amount else "")
                orderParams.add("Coupon shipping_amount")
                orderParams.add(if (dialogFragment.cart.coupon_discount != null) dialogFragment.cart.coupon_discount.shipping_amount else "")
                orderParams.add("Coupon total_amount")
                orderParams.add(if (dialogFragment.cart.coupon_discount != null) dialogFragment.cart.coupon_discount.total_amount else "")
                orderParams.add("Payment method")
                // The payment method's title resource is turned into text; if the address data or
                // the payment method is missing, the value is an empty string.
                orderParams.add(dialogFragment.addressIntentData?.paymentMethod?.let { dialogFragment.getString(it.titleRes) } ?: "")
                orderParams.add("carrier_display_name")
                orderParams.add(shippingTitle)
                orderParams.add("shipping_price")
                orderParams.add(shippingPrice)
                orderParams.add("shipping_option")
                orderParams.add(shippingOption)
                orderParams.add("estimated_delivery_time_min_hours")
                orderParams.add(etaMin)
                orderParams.add("estimated_delivery_time_max_hours")
                orderParams.add(etaMax)
                // If the cart has a price id for its first valid item, that price is loaded from
                // the DAO session and the entries from priceProperties are added to the list. With
                // no id, nothing is added.
                val priceId = dialogFragment.cart.getPriceIdForFirstValidItem()
                if (priceId != null) {
                    orderParams.addAll(CartCounter.priceProperties(EntryPointAccessors.fromApplication(dialogFragment.applicationContext, DaoSessionProvider::class.java).daoSession().explorePriceDao.load(priceId)))
                }
                if (dialogFragment.cart.discounts != null && !dialogFragment.cart.discounts.isEmpty()) {
                    for (discount in dialogFragment.cart.discounts) {
                        // Each free-bottle discount that has parameters adds its own "Bottle perk"
                        // pair, so two such discounts give two pairs with the same name.
                        if (discount.isFreeBottleDiscount && discount.parameters != null) {
                            orderParams.add("Bottle perk")
                            orderParams.add(discount.parameters.isDiscountApplied)
                        }
                    }
                }
                // The list becomes an array and is sent with the cart and the confirmation-screen
                // event.
                CheckoutTracking.track(dialogFragment.cart, AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_SHOW_ORDER_CONFIRMATION_SCREEN, orderParams.toArray(arrayOfNulls<Serializable>(0)))
            }
            16 -> {
                val cv = target as FeedFragment
                val ew = cv.viewModel
                // The view model's lock is held while the onboarding card type is removed and the
                // card store is emptied and reloaded, so code that locks the same objects sees no
                // half-done change.
                synchronized(ew) {
                    for (campaignType in ew.cardTypes) {
                        if (FeedAdapter.CardType.ONBOARDING == campaignType) {
                            // The removal happens inside the loop, and the break right after it
                            // stops iterating over the changed collection. Only the first
                            // ONBOARDING entry is removed.
                            ew.cardTypes.remove(campaignType)
                            val ewc = ew.cardStore
                            synchronized(ewc) { ewc.cards.clear() }
                            ew.cardStore.reload()
                            break
                        }
                    }
                }
                // The change is announced after the lock is released, whether or not an onboarding
                // type was found.
                cv.viewModel.notifyDataSetChanged()
            }
            17 -> {
                val activity = target as CardListAdapter
                activity.reloading = true
                activity.loadPage(0)
            }
            18 -> {
                val q = target as ScanShareFragment
                try {
                    // The tmp directory sits under the app cache directory; mkdir creates only
                    // this last level.
                    val dir = File(CoreApplication.instance.cacheDir, "/tmp")
                    if (!dir.exists()) {
                        dir.mkdir()
                    }
                    // Each run creates a new, uniquely named image_*.jpg file and stores it in
                    // imageFile, replacing any earlier file there.
                    q.imageFile = File.createTempFile("image_", ".jpg", dir)
                    // The scan result's image takes priority over the label scan's image; if
                    // neither is set, the new file stays empty.
                    if (q.scanViewModel.scanResult.value != null) {
                        FileDownloader.downloadToFile(q.imageFile, ImageUrlHelper.urlFor(q.scanViewModel.scanResult.value!!.labelScan.image_id))
                    } else if (q.scanViewModel.labelScan.value != null) {
                        FileDownloader.downloadToFile(q.imageFile, ImageUrlHelper.urlFor(q.scanViewModel.labelScan.value!!.image_id))
                    }
                } catch (e: Exception) {
                }
            }
            19 -> {
                val loader = target as ContentLoadingProgressBar
                // The bar's delayed show has come due: it becomes visible.
                loader.visibility = View.VISIBLE
            }
            20 -> {
                val fragment = target as UserSignInFragment
                // Focus is requested only while the fragment is both visible and resumed, because
                // a posted task may run after the fragment was hidden or paused.
                if (fragment.isVisible && fragment.isResumed) {
                    fragment.focusInput()
                }
            }
            21 -> {
                val activity = target as TabFragmentHelper
                activity.firstTab.refresh()
            }
            22 -> {
                val fragment = target as ForYouFragment
                val layoutAdapter = fragment.adapter
                // The whole reset runs under the adapter's lock, so other code that locks the
                // adapter cannot run in the middle of it.
                synchronized(layoutAdapter) {
                    if (layoutAdapter.playbackHelper != null) {
                        layoutAdapter.playbackHelper!!.release()
                    }
                    // The section flags and seen ids are reset and the shared FeedCache is
                    // emptied, so the feed state starts from nothing.
                    layoutAdapter.topSection.loaded = false
                    layoutAdapter.middleSection.requested = false
                    layoutAdapter.bottomSection.loaded = false
                    layoutAdapter.seenIds.clear()
                    FeedCache.current = null
                    FeedCache.entries.clear()
                    FeedCache.keys.clear()
                    // The item count is read before clearItems so that notifyItemRangeRemoved
                    // reports the number actually removed; for example, 12 items gives a removal
                    // of positions 0 to 11.
                    val totalSize = layoutAdapter.itemCount
                    layoutAdapter.clearItems()
                    layoutAdapter.notifyItemRangeRemoved(0, totalSize)
                    layoutAdapter.pendingItems.clear()
                    val oldPersonalization =
                        layoutAdapter.personalization
                    // A new personalization callback is built for the adapter and passed, together
                    // with the old one, to a TaskRunnable with code 4.
                    val personalization = AdapterCallback(layoutAdapter)
                    // Taking the same lock again is allowed, because this thread already holds it.
                    synchronized(layoutAdapter) {
                        val networkExecutor =
                            Executors.newSingleThreadExecutor()
                        // A single-thread executor made for this one task runs it away from this
                        // thread; shutdown lets the task finish and then ends the thread.
                        networkExecutor.execute(TaskRunnable(4,  layoutAdapter,  personalization,  oldPersonalization))
                        networkExecutor.shutdown()
                    }
                    // shutdownNow interrupts the old loader's running work and drops its queued
                    // tasks, and then a fresh FeedLoader replaces it.
                    layoutAdapter.feedLoader.executor.shutdownNow()
                    layoutAdapter.feedLoader = FeedLoader()
                }
                fragment.feedList.scrollToTop()
                // After the reset, sponsored content for the FOR_YOU placement is requested again,
                // and the refresh indicator is turned on.
                fragment.decisionLoader.requestSponsoredContent(
                    DecisionRequestBody.ZonePlacement.FOR_YOU,
                    7,
                    null,
                    true
                )
                fragment.swipeRefreshLayout?.setInRefreshState(true)
            }
            23 -> {
                val vh: BaseMixedCaseActivity = target as MixedCaseActivity2
                vh.loadingBar.show()
            }
            24 -> {
                val textureView = target as BubblesGameTextureView
                textureView.cycleColor()
            }
            25 -> {
                val kenBurnsButton = target as KenBurnsButton
                kenBurnsButton.invalidate()
            }
            26 -> StardustTextureView.renderFrame(target as StardustTextureView)
            27 -> {
                val fragment = target as SelneNiaChapterFragment
                val adapter = fragment.chapterAdapter
                // A fragment that has no chapter adapter yet is skipped; otherwise chapterItems is
                // updated under the adapter's lock.
                if (adapter != null) {
                    synchronized(adapter) { adapter.chapterItems.update() }
                }
            }
            else -> {
                // Codes 4 and 5 and any code not listed end up here; a null target does nothing.
                val adapter = target as ChapterAdapter?
                if (adapter != null) {
                    synchronized(adapter) {
                        adapter.pageItems.update()
                    }
                }
            }
        }
    }
}
