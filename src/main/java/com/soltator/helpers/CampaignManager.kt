/*
 * Fetches active content widgets and keeps per-widget impression counts in the key-value store.
 * fetchWidgets stores the campaign types and the listener in fields, then enqueues a Retrofit
 * call. Its WidgetsFetchCallback reads the listener field and this manager's coroutine scope when
 * the response arrives. Each impression record is one "count&millis" string per widget and
 * campaign type, read back part by part through getCachedPart.
 */
package com.soltator.helpers

import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.restmanager.vivinomodels.ContentWidget.CampaignType
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.retrofit.getPrimaryLanguageCode
import app.api.KeyValueStore
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar
import java.util.TimeZone

class CampaignManager(private val api: SoltatorGoRestInterface, private val kvs: KeyValueStore) {
    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Only the three listed types get a key; for any other type the result is null and callers
         * skip the store. The key joins a per-type prefix, the type, the widget id and its page
         * with no separators.
         */
        private fun cacheKey(campaignType: CampaignType, widget: ContentWidget): String? {
            return when (campaignType) {
                CampaignType.editorial_card_take_over -> "EditorialTakeOverCard-$campaignType${widget.id}${widget.page}"
                CampaignType.editorial_card_take_under -> "EditorialTakeUnderCard-$campaignType${widget.id}${widget.page}"
                CampaignType.campaign_coupon -> "CampaignCoupon-$campaignType${widget.id}${widget.page}"
                else -> null
            }
        }
    }

    private val dispatcher = kotlinx.coroutines.Dispatchers.Default
    /**
     * Created on the first read of value, which WidgetsFetchCallback does on a successful
     * response; work launched in it runs on the Default dispatcher.
     */
    val coroutineScope = lazy { CoroutineScope(dispatcher) }

    var campaignTypes: List<CampaignType>? = null
    var listener: ContentWidgetCallback? = null

    fun fetchWidgets(countryCode: String?, campaignTypes: List<CampaignType>?, location: String?, listener: ContentWidgetCallback?) {
        this.campaignTypes = campaignTypes
        this.listener = listener

        // The query names every CampaignType value, joined by commas, whatever campaignTypes was
        // passed.
        val types = CampaignType.values().joinToString(",", transform = CampaignTypeNameMapper.NAME_MAPPER)
        val primaryLanguageCode = getPrimaryLanguageCode()
        val call = api.getActiveWidgetsContent(
            countryCode,
            null,
            types,
            primaryLanguageCode
        )

        call.enqueue(WidgetsFetchCallback(this, location
        ))
    }

    /** Fetches the campaigns for a screen location and hands each matching one to onCampaign. */
    fun checkCampaigns(location: String, campaignTypes: List<CampaignType>, countryCode: String?, onCampaign: (ContentWidget) -> Unit) {
        fetchWidgets(countryCode, campaignTypes, location, object : ContentWidgetCallback {
            override fun onWidgetReceived(widget: ContentWidget) = onCampaign(widget)

            override fun onFailure() {
            }
        })
    }

    fun getCachedPart(i: Int, campaignType: CampaignType, widget: ContentWidget): String? {
        // Returns null when the type has no key or nothing is stored; get(i) throws when the
        // stored string splits into fewer than i + 1 parts.
        return (cacheKey(campaignType, widget)?.let { kvs.getString(it, null) })
            ?.split("&")
            ?.get(i)
    }

    fun recordImpression(prefCardType: CampaignType, contentWidget: ContentWidget) {
        // Both impression and timestamp have to be saved
        val impression = (getCachedPart(0, prefCardType, contentWidget)?.toInt() ?: DEFAULT_VALUE) + 1
        val timeStamp = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis

        // impression and timestamp separated by "&" for easy parsing later
        val cacheValue = "$impression&$timeStamp"

        cacheKey(prefCardType, contentWidget)?.let {
            kvs.putObject(cacheValue, it)
        }
    }
}
