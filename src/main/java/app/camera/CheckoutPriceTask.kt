/*
 * A Runnable that does one of two jobs, chosen by the constructor that built it. Both constructors
 * store their arguments in the same four untyped slots (subject, payload, context, holder), and
 * run() casts them back according to mode. Mode 0 advances a fragment's rotating status text on a
 * TextView. Mode 1 makes blocking Retrofit execute() calls to gather exclusive checkout prices,
 * the merchant and any missing vintage details, then loads the merchant's checkout prices and
 * availability and checks shipping services. It ends by posting either a PriceAvailabilityTask or
 * an error SwitchRunnable to PriceAvailabilityHelper.mainHandler.
 */
package app.camera

import android.content.res.Resources
import android.util.Log
import android.widget.TextView
import database.DatabaseHelper
import app.dispatch3.SwitchRunnable
import handlers.WeakHandler
import com.soltator.CoreApplication
import com.soltator.camera.presentation.ui.fragments.BaseScanningBottomSheetFragment
import com.soltator.databasemanager.othermodels.Address
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.PriceAvailabilityHelper
import com.soltator.helpers.MerchantHelper
import com.soltator.helpers.PriceAvailabilityTask
import com.soltator.helpers.VintageHelper
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability
import com.soltator.jsonModels.MerchantWithCheckoutPrices
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.TopListInclude
import com.soltator.retrofit.SoltatorGoRestInterface
import java.io.IOException
import java.io.Serializable

class CheckoutPriceTask : Runnable {
    /**
     * 0 for the message constructor and 1 for the price constructor; run() treats any value other
     * than 0 as the price job.
     */
    val mode: Int
    /**
     * The slots hold different types in each mode, so a mismatch between mode and contents fails
     * with a ClassCastException in run().
     */
    val subject: Any?
    val payload: Serializable?
    val context: Any?
    val holder: Any?
    val merchantId: Long

    /**
     * Mode 0 slots hold the fragment, the message texts, the handler and the TextView. textArray
     * must not be empty, because run() may read its last element.
     */
    constructor(fragment: BaseScanningBottomSheetFragment, textArray: Array<String>, handler: WeakHandler, messageText: TextView, merchantId: Long) {
        mode = 0
        subject = fragment
        payload = textArray
        context = handler
        holder = messageText
        this.merchantId = merchantId
    }

    /**
     * Mode 1 slots hold the local currency, the currency code, the resources and the request.
     * run() casts the request to PriceAvailabilityHelper.Callback, so the object passed here
     * must be one.
     */
    constructor(merchantId: Long, resources: Resources, merchantRequest: PriceAvailabilityHelper.Callback, currencyCode: Long?, localCurrency: String?) {
        mode = 1
        subject = localCurrency
        payload = currencyCode
        context = resources
        holder = merchantRequest
        this.merchantId = merchantId
    }

    /**
     * run() does all its work on the calling thread; in mode 1 the listener gets results only
     * through the handler post.
     */
    override fun run() {
        when (mode) {
            0 -> {
                val fragment = subject as BaseScanningBottomSheetFragment
                @Suppress("UNCHECKED_CAST")
                val textArray = payload as Array<String>
                val handler = context as WeakHandler
                val messageText = holder as TextView
                // The next message is shown and rotation started only before rotation has begun
                // and while messageIndex is inside the array. For example, with 3 texts and
                // messageIndex 3, the else branch clears the handler's callbacks and shows the
                // third text.
                if (!fragment.hasStartedMessages && fragment.messageIndex < textArray.size) {
                    messageText.text = fragment.nextMessage()
                    fragment.startMessageRotation(messageText, handler, merchantId)
                } else {
                    handler.removeCallbacks()
                    messageText.text = textArray[textArray.size - 1]
                }
            }
            else -> {
                val merchantId = merchantId
                val localCurrency = subject as String?
                val currencyCode = payload as Long?
                val resources = context as Resources
                val merchantRequest = holder as PriceAvailabilityHelper.Callback
                val handler = PriceAvailabilityHelper.mainHandler
                // These stay null or false unless the exclusive-price and shipping steps succeed;
                // in that case the result carries no exclusive entry and no free shipping.
                var merchant: MerchantBackend? = null
                var exclusiveCheckoutPrices: ExclusiveCheckoutPricesAndAvailability? = null
                var freeShipping = false
                // The exclusive-price lookup runs only when both the local currency and the
                // currency code are present.
                if (localCurrency != null && currencyCode != null) {
                    try {
                        // getInstance() is called before every getService() in this class, and its
                        // return value is not used.
                        ApiClient.getInstance()
                        val response =
                            ApiClient.getService().getExclusiveCheckoutPrices(currencyCode, localCurrency).execute()
                        if (response.isSuccessful) {
                            exclusiveCheckoutPrices = response.body()
                            ApiClient.getInstance()
                            val merchantResponse =
                                ApiClient.getService().getMerchant(currencyCode.toString()).execute()
                            merchant = if (merchantResponse.isSuccessful) merchantResponse.body() else null
                            if (exclusiveCheckoutPrices != null) {
                                val prices = exclusiveCheckoutPrices.prices
                                if (prices != null && prices.isNotEmpty() && prices[0] != null) {
                                    // Only the vintage of the first exclusive price is checked
                                    // against the local database.
                                    val checkoutPriceBackend = exclusiveCheckoutPrices.prices[0]
                                    val vintage: Vintage? =
                                        DatabaseHelper.getVintageDao2().load(checkoutPriceBackend.vintage_id)
                                    // A vintage missing locally is fetched and passed to
                                    // VintageHelper.saveVintageBackend; an IOException here is
                                    // swallowed, so the price flow continues.
                                    if (vintage == null) {
                                        try {
                                            ApiClient.getInstance()
                                            val goResponse: SoltatorGoRestInterface = ApiClient.getService()
                                            val response2 = goResponse.getVintageDetails(
                                                checkoutPriceBackend.vintage_id.toString(),
                                                true,
                                                TopListInclude.reference,
                                                true,
                                                null,
                                                null,
                                                ApiClient.getLanguage(),
                                                true
                                            ).execute()
                                            if (response2.isSuccessful) {
                                                val vintageBackend = response2.body()
                                                VintageHelper.saveVintageBackend(vintageBackend!!, false)
                                            }
                                        } catch (error: IOException) {
                                        }
                                    }
                                }
                            }
                        }
                    } catch (error: IOException) {
                        // An IOException in the exclusive step is only logged; the merchant
                        // request below still runs with whatever was gathered.
                        Log.e("d4", "IOException: $error")
                    }
                }
                try {
                    // The shopping country and state come from stored preferences and may be null;
                    // the state is converted through Address.getStateCode before the request.
                    val shoppingCountryCode =
                        CoreApplication.instance.wineListPreferences.getString(
                            "pref_key_country", null
                        )
                    var shoppingStateCode =
                        CoreApplication.instance.wineListPreferences.getString(
                            "pref_key_state", null
                        )
                    shoppingStateCode = Address.getStateCode(shoppingStateCode, resources)
                    ApiClient.getInstance()
                    val response = ApiClient.getService().getMerchantCheckoutPricesAndAvailability(merchantId, shoppingCountryCode, shoppingStateCode).execute()
                    if (response.isSuccessful) {
                        val musing = response.body()!!
                        // Availability and each merchant in the reply are saved before the
                        // merchant list is changed below.
                        PriceAvailabilityHelper.saveAvailability(merchantId, musing.availability, musing.market)
                        val merchantsWithPrices = musing.merchants_with_prices
                        if (merchantsWithPrices != null && merchantsWithPrices.size > 0) {
                            for (current in merchantsWithPrices) {
                                MerchantHelper.saveMerchant(current.merchant)
                            }
                        }
                        var exclusiveProductId: Long? = null
                        // The exclusive merchant needs both the merchant and a non-empty price
                        // list. It is inserted at index 0, so merchants [A, B] become [exclusive,
                        // A, B], and exclusiveProductId is set to the id of its first price.
                        if (merchant != null && exclusiveCheckoutPrices != null) {
                            val prices = exclusiveCheckoutPrices.prices
                            if (prices != null && prices.isNotEmpty()) {
                                val exclusiveMerchant = MerchantWithCheckoutPrices()
                                exclusiveMerchant.merchant = merchant
                                exclusiveMerchant.prices = prices
                                if (musing.merchants_with_prices == null) {
                                    musing.merchants_with_prices = ArrayList()
                                }
                                musing.merchants_with_prices.add(0, exclusiveMerchant)
                                exclusiveProductId = exclusiveMerchant.prices[0].id
                            }
                        }
                        // Only the first merchant in the list is checked for shipping, which is
                        // the exclusive one if it was added. The check runs only when that
                        // merchant has a country and CartCounter.isMerchantActive accepts it.
                        if (musing.merchants_with_prices != null && !musing.merchants_with_prices.isEmpty()) {
                            val responseMerchant = musing.merchants_with_prices[0].merchant
                            if (responseMerchant != null && responseMerchant.getCountry() != null && com.soltator.helpers.CartCounter.isMerchantActive(responseMerchant)) {
                                try {
                                    ApiClient.getInstance()
                                    val shippingServicesResponse = ApiClient.getService().getShippingCarrierServices(responseMerchant.getId()).execute()
                                    if (shippingServicesResponse.isSuccessful) {
                                        val shippingServicesBody = shippingServicesResponse.body()
                                        if (shippingServicesBody != null) {
                                            for (shippingService in shippingServicesBody) {
                                                // The first service whose type is 3 sets
                                                // freeShipping and ends the loop; an IOException
                                                // from this call leaves freeShipping false.
                                                if (shippingService.getServiceType() != null && shippingService.getServiceType() == 3) {
                                                    freeShipping = true
                                                    break
                                                }
                                            }
                                        }
                                    }
                                } catch (e: IOException) {
                                }
                            }
                        }
                        // The task receives the listener, the possibly extended reply, the
                        // exclusive product id (or null) and the shipping flag.
                        val priceAvailabilityTask =
                            PriceAvailabilityTask(merchantRequest, musing, exclusiveProductId, freeShipping)
                        // A result is posted only for a successful response. An unsuccessful one
                        // posts the same error as a network failure.
                        handler.post(priceAvailabilityTask)
                    } else {
                        handler.post(SwitchRunnable(merchantRequest, 26))
                    }
                } catch (e: IOException) {
                    Log.e("d4", "IOException: $e")
                    val networkErrorRunnable =
                        SwitchRunnable(merchantRequest, 26)
                    handler.post(networkErrorRunnable)
                }
            }
        }
    }
}
