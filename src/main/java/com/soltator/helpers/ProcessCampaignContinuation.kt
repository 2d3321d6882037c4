/*
 * Picks one campaign widget for a CampaignManager and reports it, or a failure, to the manager's
 * listener. The list is narrowed in stages: by allowed type, by the top non-zero priority, by
 * source key and by display counts cached in the manager. One of the remaining widgets is then
 * drawn at random. Take-over and take-under cards must also have waited a delay since their cached
 * timestamp.
 */
package com.soltator.helpers

import android.util.Log
import com.soltator.restmanager.vivinomodels.ContentWidget
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@Suppress("unused")
suspend fun processCampaign(list: List<ContentWidget>?, campaignManager: CampaignManager, key: String?) {
        // If no types are configured, only take-over, take-under and coupon widgets pass. A null
        // list stays null through every step and ends in onFailure.
        val list1 =
                if (campaignManager.campaignTypes != null) list?.filter {
                    campaignManager.campaignTypes!!.contains(
                            it.type
                    )
                } else list?.filter {
                    it.type in listOf(
                            ContentWidget.CampaignType.editorial_card_take_over, ContentWidget.CampaignType.editorial_card_take_under,
                            ContentWidget.CampaignType.campaign_coupon
                    )
                }

        // Priority 0 is dropped, and only widgets tied with the first one after sorting remain.
        // With priorities 3, 1, 3 and 0, and 3 sorted first, the two widgets with 3 are kept.
        val orderedWidgets = list1
                ?.filter { it.priority != 0 }
                ?.sortedWith(WidgetPriorityComparator())
        val priority = orderedWidgets?.getOrNull(0)?.priority
        val ordered = orderedWidgets?.filter {
            it.priority == priority
        }

        // An empty combinedSource matches any key. Otherwise one entry must equal key or "All",
        // ignoring case, so key "home" keeps ["HOME"] and ["all"] but drops ["search"].
        val ordered2 =
                if (key != null) ordered?.filter {
                    it.combinedSource.isEmpty() || it.combinedSource.firstOrNull {
                        it.equals(key, ignoreCase = true) || it.equals("All", ignoreCase = true)
                    } != null
                } else ordered

        // Cache slot 0 holds a count, where a missing value counts as 0. With displayCount 3, a
        // cached 2 is kept and a cached 3 is dropped.
        val dc = ordered2?.filter {
                    val cachedPart = campaignManager.getCachedPart(
                            0, it.type, it
                    )
                    val dc = cachedPart?.toInt() ?: 0
            dc == 0 || dc < it.displayCount
        }

        Log.e("r", "finalList size: " + dc?.size)

        @Suppress("NAME_SHADOWING")
        val dc2 = dc?.randomOrNull()

        if (dc2 != null) {
            val type = dc2.type
            // The delay is in minutes: 72 * 60 = 4320, three days, for take-over, and none for the
            // other types.
            val delay = when (type) {
                ContentWidget.CampaignType.editorial_card_take_under -> 0
                ContentWidget.CampaignType.editorial_card_take_over -> 72 * 60
                else -> 0
            }
            val cachedPart = campaignManager.getCachedPart(
                    1, type, dc2
            )
            val timeStamp = cachedPart?.toLong() ?: 0L
            // Qualifies once the delay has passed since the cached timestamp
            val qualifies = true.let {
                // Slot 1 holds a time in epoch milliseconds, and 0 or missing qualifies at once. A
                // take-over stamped 71 hours ago fails; one stamped 73 hours ago passes.
                if (timeStamp != 0L) {
                    (Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                        add(Calendar.MINUTE, -delay)
                    }).after(Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                        time = Date(timeStamp)
                    })
                } else true
            }
            val listener = campaignManager.listener
            // Coupons are delivered whether or not they qualify. A type outside these three, which
            // can only occur with configured types, gets onFailure.
            if (qualifies && (type == ContentWidget.CampaignType.editorial_card_take_over ||
                            type == ContentWidget.CampaignType.editorial_card_take_under)
            ) {
                listener?.onWidgetReceived(dc2)
            } else if (type == ContentWidget.CampaignType.campaign_coupon) {
                listener?.onWidgetReceived(dc2)
            } else {
                listener?.onFailure()
            }
        } else
            campaignManager.listener?.onFailure()
    }
