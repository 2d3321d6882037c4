/*
 * Looks up, for each purchase item's vintage, the given merchant's first checkout price and
 * requests its subtotal, then posts either a ResultCollection or a StringFlagPair carrying the
 * message. All requests run synchronously inside onRun, one item after another, and an IOException
 * or unsuccessful response only skips that item. vintageIds collects every item that has a vintage
 * and, at the end, keeps only those that got no subtotal.
 */
package app.jobs;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.retrofit.ApiClient;

import app.events.ResultCollection;
import app.events.StringFlagPair;
import app.market.OrderHistoryHelper;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CheckoutSubtotalsJob extends BaseApiJob {
    public final String message;
    public final Long merchantId;
    public final List<PurchaseItem> purchaseItems;

    /**
     * purchaseItems may be null or empty and merchantId null; onRun then posts
     * StringFlagPair(message, false) without calling the API.
     */
    public CheckoutSubtotalsJob(Long merchantId, String message, List purchaseItems) {
        super(2, CheckoutSubtotalsJob.class.getSimpleName());
        this.message = message;
        this.purchaseItems = purchaseItems;
        this.merchantId = merchantId;
    }

    @Override
    public final void onRun() throws Throwable {
        Uri itemImageUri;
        boolean hasStatusThreeMerchant = false;
        String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        String stateName = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
        // The prices request below takes the raw state name, while the subtotal request takes this
        // derived code.
        String stateCode = Address.getStateCode(stateName, getApplicationContext().getResources());
        String str = this.message;
        List list = this.purchaseItems;
        if (list == null || list.isEmpty() || this.merchantId == null) {
            postEvent(new StringFlagPair(str, false));
            return;
        }
        List arrayList = new ArrayList();
        List vintageIds = new ArrayList();
        for (PurchaseItem purchaseItem : this.purchaseItems) {
            if (purchaseItem.vintage != null) {
                vintageIds.add(Long.valueOf(purchaseItem.vintage.getId()));
                // An IOException from either request abandons the rest of this item, including its
                // status checks; the outer loop goes on with the next item.
                try {
                    Response response = ApiClient.getService()
                            .getMerchantCheckoutPricesAndAvailability(purchaseItem.vintage.getId(), countryCode, stateName)
                            .execute();
                    if (!response.isSuccessful()) {
                        // This continue moves to the next purchase item, not the next merchant.
                        continue;
                    }
                    MerchantCheckoutPricesAndAvailability availability = (MerchantCheckoutPricesAndAvailability) response.body();
                    if (availability.merchants_with_prices == null || availability.merchants_with_prices.isEmpty()) {
                        continue;
                    }
                    for (MerchantWithCheckoutPrices merchantWithCheckoutPrices : availability.merchants_with_prices) {
                        Merchant merchant = merchantWithCheckoutPrices.merchant;
                        if (merchant == null) {
                            continue;
                        }
                        // Only the first matching merchant with prices gets a subtotal
                        if (merchant.getId() == this.merchantId.longValue()
                                && merchantWithCheckoutPrices.prices != null
                                && !merchantWithCheckoutPrices.prices.isEmpty()) {
                            // Only the first price of the matching merchant is used, and its id is
                            // also the price id stored in the result entry.
                            CheckoutPriceBackend checkoutPriceBackend = merchantWithCheckoutPrices.prices.get(0);
                            Response subtotalResponse = ApiClient.getService()
                                    .subtotal(checkoutPriceBackend.id, null, null, countryCode, stateCode)
                                    .execute();
                            if (subtotalResponse.isSuccessful()) {
                                Subtotal subtotal = (Subtotal) subtotalResponse.body();
                                itemImageUri = OrderHistoryHelper.getItemImageUri(purchaseItem);
                                arrayList.add(new ResultCollection.ResultEntry(subtotal.bottleCount, itemImageUri != null ? itemImageUri.toString() : null, purchaseItem.vintage.getId(), checkoutPriceBackend.id));
                            }
                            // The break happens even when the subtotal request fails, so that item
                            // ends with no entry and no later merchants are checked.
                            break;
                        }
                        // Reached only for merchants that are not the priced match; one such
                        // merchant with status "3" and no subtotal for any item leads to
                        // StringFlagPair(message, true).
                        if ("3".equals(merchantWithCheckoutPrices.merchant.getStatus())) {
                            hasStatusThreeMerchant = true;
                        }
                    }
                } catch (IOException ignored) {
                }
            }
        }
        // The flag is reported only when no item got a subtotal; otherwise the collection is
        // posted without it.
        if (arrayList.isEmpty()) {
            postEvent(new StringFlagPair(str, hasStatusThreeMerchant));
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // remove drops one equal id per entry, so with two items of the same vintage and one
            // subtotal, one copy of that id stays.
            vintageIds.remove(((ResultCollection.ResultEntry) it.next()).vintageId);
        }
        postEvent(new ResultCollection(arrayList, vintageIds));
    }
}
