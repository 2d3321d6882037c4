/*
 * Bundles several unrelated deferred jobs into one Runnable, where kind picks the job and run
 * casts the three untyped arguments to that job's types. The jobs are: choosing between two
 * runnables, finishing a fragment animation effect, reporting a price fragment, and showing a
 * delayed notification. The others rebuild a merchandizing adapter's rows, load a vintage's
 * details, prices and reviews over the network, and forward a call failure. Nothing is kept
 * between runs beyond the constructor values. Each job works on the objects it is handed, and
 * locks the adapter or binder where it changes their collections.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import android.view.View

import androidx.appcompat.widget.y0_2
import androidx.fragment.app.DefaultSpecialEffectsController

import com.amazon.aps.shared.util.ApsAsyncUtil
import com.amazon.aps.shared.util.ApsResult
import com.soltator.CoreApplication
import com.soltator.activities.SecretTestActivity
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment
import com.soltator.databasemanager.othermodels.PriceAvailabilityType
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.VintageDao
import com.soltator.firebase.FcmListenerService
import com.soltator.helpers.MerchantHelper
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.PriceAvailabilityHelper
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.VintageHelper
import com.soltator.models.OneVintage
import com.soltator.restmanager.jsonModels.MerchandizingConfig
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.restmanager.vivinomodels.ReviewBackend
import com.soltator.restmanager.vivinomodels.VintageBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.TopListInclude

import java.io.IOException

import retrofit2.Callback as ApiCallback
import retrofit2.Response
import network.CallAdapterFactory

import pricereporting.PriceReporter
import pricing.Callback
import pricing.FragmentPrice
import pricing.FragmentPriceDTO



import database.DatabaseHelper
import app.jobs.FetchReviewsJob
import adventures.ChapterListAdapterBase
import adapters.MerchandizingHomeAdapter
import adventure.binders.OneVintageBinder
import app.useranalysis.SectionType2

// Runs one of several deferred tasks; the meaning of the three arguments depends on kind.
class TaskRunner(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Runnable {
    /**
     * Each branch casts first, second and third to fixed types, so an argument of the wrong type
     * throws ClassCastException; any kind outside 0 to 6 falls to the failure-forwarding branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val bottomSheetDialogFragment = first as QuantityPickerBottomSheetDialogFragment
                val runnable = second as Runnable
                (third as Runnable).let { runnableNotCounted ->
                    if (bottomSheetDialogFragment.isCounted) {
                        runnable.run()
                    } else {
                        runnableNotCounted.run()
                    }
                }
            }
            1 -> {
                val effectsController = first as DefaultSpecialEffectsController
                val view = second as View
                val animationEffect = third as DefaultSpecialEffectsController.AnimationEffect
                // The view transition is ended before the effect of the third argument completes.
                effectsController.container.endViewTransition(view)
                animationEffect.animationInfo.operation.completeEffect(animationEffect)

            }
            2 -> {
                val listener = first as ApsAsyncUtil.ApsExecutionListener
                val apsResult = second as ApsResult
                // third is passed on without a cast.
                val apsExecutionTracker = third
                ApsAsyncUtil.c(listener, apsResult, apsExecutionTracker)
            }

            3 -> {
                val reporter = first as PriceReporter
                val fragmentPriceDTO = second as FragmentPriceDTO
                val callback = third as Callback
                // copyOnWrite runs first so the builder's instance is its own mutable copy before
                // setDto writes the DTO into it directly.
                val builder = FragmentPrice.newBuilder().apply {
                    copyOnWrite()
                    FragmentPrice.setDto(this.instance, fragmentPriceDTO)
                }
                reporter.report(builder, callback)
            }
            4 -> {
                val activity: SecretTestActivity = first as SecretTestActivity
                val title: String = second as String
                val message: Map<String, String> = third as Map<String, String>
                try {
                    // Blocks the running thread for two seconds before the notification is shown;
                    // an interrupt cuts the wait short and is ignored, so the notification is
                    // still shown.
                    Thread.sleep((2 * 1000).toLong())
                } catch (e: InterruptedException) {
                }
                FcmListenerService.showNotification(
                    activity.baseContext, title, message
                )
            }

            5 -> {
                val g = first as MerchandizingHomeAdapter.CampaignErrorCallback
                val type = second as SectionType2
                var secs = third as Array<Any?>
                val adapter = g.manager
                // position is the last row; on an empty list it is -1, removeAt throws, and the
                // exception is swallowed so the rest of the task still runs.
                val position = adapter.itemCount - 1
                synchronized(adapter) {
                    try {
                        adapter.items.removeAt(position)
                    } catch (_: Exception) {
                    }
                }

                adapter.notifyItemRemoved(position)
                // Only for the shop title section, pending campaigns placed at TOP or
                // ABOVE_SUPERCARDS are inserted now and removed through the iterator, which allows
                // removal while looping; the rest stay pending for placeCampaigns below.
                if (SectionType2.SHOP_TITLE == type) {
                    val campaigns = adapter.pendingCampaignsKeptIfBatchError
                    synchronized(adapter) {
                        if (campaigns.isNotEmpty()) {
                            val iterator = campaigns.iterator()
                            while (iterator.hasNext()) {
                                val campaign = iterator.next()
                                val location = campaign.config.location
                                if (location != null
                                    && (MerchandizingConfig.Section.TOP == location.section
                                            || MerchandizingConfig.Section.ABOVE_SUPERCARDS == campaign.config.location.section)
                                ) {
                                    // The min clamps the target to the list end: with
                                    // topCampaignPosition 12 and 8 items, the campaign is inserted
                                    // at 8.
                                    adapter.insertCampaign(Math.min(adapter.topCampaignPosition(), adapter.itemCount), campaign)
                                    iterator.remove()
                                }
                            }
                        }
                    }
                }
                // If the payload arrives as one ArrayList in the first slot, its elements replace
                // the array, so an array holding arrayListOf(a, b) is appended as the two rows a
                // and b.
                val firstItem = secs[0]
                if (firstItem is ArrayList<*>) {
                    secs = firstItem.toArray()
                }
                synchronized(adapter) {
                    for (item in secs) {
                        synchronized(adapter) {
                            adapter.addItem(adapter.itemCount, type, item)
                        }
                    }
                }
                // The range is counted back from the new end, assuming one row per addItem call:
                // after appending 3 items to reach 10 rows, rows 7 to 9 are reported.
                adapter.notifyItemRangeInserted(adapter.itemCount - secs.size, secs.size)
                adapter.placeCampaigns(adapter.pendingCampaignsKeptIfBatchError)
                if (1 == 1) {
                    synchronized(adapter) {
                        val headerSection = adapter.headerSection
                        // The header goes to index 0, and the referral and mixed-cases sections go
                        // to positions read as numbers from the AnalysisLogger config; each call
                        // also gets that section's isEnabled.
                        adapter.addSection(headerSection.isEnabled, headerSection, 0)
                        val referralSection = adapter.referralSection
                        val showReferral = referralSection.isEnabled
                        val referralConfig = AnalysisLogger.getInstance()
                        adapter.addSection(
                            showReferral,
                            referralSection,
                            referralConfig.getNumber(ConfigKey.referral_program.toString()).toInt()
                        )
                        val mixedCasesSection = adapter.mixedCasesSection
                        val showMixedCases = mixedCasesSection.isEnabled
                        val mixedCasesConfig = AnalysisLogger.getInstance()
                        adapter.addSection(
                            showMixedCases,
                            mixedCasesSection,
                            mixedCasesConfig.getNumber(ConfigKey.mixed_cases_shop_position.toString()).toInt()
                        )
                    }
                }
                // Any exception from the ad scan or insertion is swallowed so the section checks
                // below still run.
                try {
                    val items = adapter.items
                    var adIndex = -1
                    // Scanning from the end makes adIndex the last SOLTATOR_AD entry, or -1 if there
                    // is none.
                    for (index in items.size - 1 downTo 0) {
                        if (SectionType2.SOLTATOR_AD == items[index]) {
                            adIndex = index
                            break
                        }
                    }
                    // A new ad row is appended only when itemCount minus the last ad's index
                    // exceeds 2: with 10 rows and the last ad at 7, 10 - 7 = 3 adds one, while an
                    // ad at 8 gives 2 and adds none.
                    if (adIndex >= 0 && adapter.itemCount - adIndex > 2) {
                        // A fresh Object is the new row's payload, and the listener, when set, is
                        // told a slot was added.
                        val adPlaceholder = Any()
                        synchronized(adapter) {
                            adapter.addItem(adapter.itemCount, SectionType2.SOLTATOR_AD, adPlaceholder)
                        }
                        adapter.adSlotListener?.onAdSlotAdded()
                    }
                } catch (_: Exception) {
                }
                // With no section types left, the pending campaigns are flushed; otherwise a
                // LOADING row with a null payload is appended at the end.
                if (adapter.sectionTypes.isEmpty()) {
                    adapter.flushPendingCampaigns(adapter.pendingCampaignsKeptIfBatchError)
                } else {
                    synchronized(adapter) {
                        adapter.addItem(adapter.itemCount, SectionType2.LOADING, null)
                    }
                }
            }
            6 -> {
                val binder = first as OneVintageBinder
                val oneVintage: OneVintage = second as OneVintage
                val holder = third as OneVintageBinder.OneVintageViewHolder
                // execute() blocks the running thread until the response arrives; an IOException
                // becomes a null response and is handled like an unsuccessful one.
                val vintageApiResponse: Response<VintageBackend>? = try {
                    ApiClient.getInstance()
                    ApiClient.getService().getVintageDetails(
                        oneVintage.vintageId.toString(),
                        true,
                        TopListInclude.reference,
                        false,
                        null,
                        null,
                        CoreApplication.instance.wineListPreferences.getString("pref_key_state", null),
                    ).execute()
                } catch (e: IOException) {
                    null
                }
                // callComplete is set whether or not the request succeeded.
                oneVintage.callComplete = true
                if (vintageApiResponse != null && vintageApiResponse.isSuccessful()) {
                    val backend = vintageApiResponse.body()
                    VintageHelper.saveVintageBackend(backend!!, false)
                    // The load by the backend's id runs after saveVintageBackend, and its result
                    // becomes oneVintage.vintage below.
                    val loadedAll = DatabaseHelper.getVintageDao2().load(backend!!.id)
                    val response = try {
                        ApiClient.getInstance()
                        ApiClient.getService().getMerchantCheckoutPricesAndAvailability(
                            oneVintage.vintageId,
                            CoreApplication.instance.wineListPreferences.getString("pref_key_country", null),
                            CoreApplication.instance.wineListPreferences.getString("pref_key_state", null),
                        ).execute()
                    } catch (e: IOException) {
                        null
                    }
                    if (response != null && response.isSuccessful()) {
                        val data = response.body()
                        // A checkout price is taken only for the xdo price type: the first
                        // merchant with a non-empty price list gives its first price, and that
                        // merchant is saved; otherwise, or when no merchant has prices, it is
                        // null.
                        val priceAvailability: CheckoutPriceBackend? = if (PriceAvailabilityType.xdo == data?.availability?.price?.type) {
                            data?.merchants_with_prices?.firstOrNull { mcp -> !mcp.prices.isNullOrEmpty() }?.let { mcp ->
                                val checkoutPrice = mcp.prices[0]
                                MerchantHelper.saveMerchant(mcp.merchant)
                                checkoutPrice
                            }
                        } else null

                        oneVintage.vintage = loadedAll
                        oneVintage.checkoutPrice = priceAvailability
                        if (data != null) {
                            PriceAvailabilityHelper.saveAvailability(oneVintage.vintageId, data.availability, data.market)
                            // priceAvailabilityType changes only when the response carries a
                            // price, so otherwise the earlier value is kept for the check below.
                            if (data.availability?.price != null) {
                                oneVintage.priceAvailabilityType = data.availability.price?.type
                            }
                        }
                        // For any type other than xdo, the stored availability is removed and
                        // prices are loaded again through the binder's priceListener.
                        if (PriceAvailabilityType.xdo != oneVintage.priceAvailabilityType) {
                            PriceAvailabilityHelper.removeAvailability(oneVintage.vintageId)
                            ChapterListAdapterBase.loadPrices(loadedAll, binder.priceListener)
                        }
                    }
                }
                // This runs even when either request failed, reading whatever vintage row is
                // stored for the id; a missing row gives null and skips the review step.
                val queryBuilder = DatabaseHelper.getVintageDao2().queryBuilder()
                queryBuilder.where(VintageDao.Properties.Id.eq(oneVintage.vintageId))
                val vintage = queryBuilder.unique() as Vintage?
                if (vintage != null) {
                    // One helpful review is fetched; with none, the vintage id is recorded through
                    // addReviewId, otherwise the first review is stored in reviewMap under the
                    // binder's lock.
                    val firstHelpfulReviews: List<ReviewBackend>? =
                        FetchReviewsJob.fetchHelpfulReviews(vintage, 1)
                    if (firstHelpfulReviews.isNullOrEmpty()) {
                        binder.addReviewId(vintage.id)
                    } else {
                        val id = vintage.id
                        val review = firstHelpfulReviews[0]
                        synchronized(binder) {
                            binder.reviewMap.put(id, review)
                        }
                    }
                }
                // Posting to the holder's view makes the final step run on the UI thread after the
                // blocking work above.
                holder.itemView.post(y0_2(binder, 24))
            }
            else -> {
                val forwardingCallback = first as CallAdapterFactory.ExecutorCall.ForwardingCallback
                val callback = second as ApiCallback<Any?>
                val throwable = third as Throwable
                // The throwable is reported to the callback against the executor call held by the
                // forwarding callback.
                callback.onFailure(forwardingCallback.executorCall, throwable)
            }
        }
    }
}
