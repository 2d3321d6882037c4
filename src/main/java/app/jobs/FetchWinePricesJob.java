/*
 * Fetches price and availability for every vintage of a wine in one request, stores each vintage's
 * availability together with the wine's market, and in onRun posts a VintageAvailabilityIndex.
 * loadWinePrices does the work synchronously and returns the response body, taking country and
 * state from ApiClient. onRun takes them from preferences instead and skips excludeVintageId when
 * saving.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.retrofit.ApiClient;

import app.events.VintageAvailabilityIndex;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

import java.io.IOException;

public final class FetchWinePricesJob extends requests.PriceRequest {
    public final Long excludeVintageId;
    public final long wineId;

    public FetchWinePricesJob(long wineId, Long excludeVintageId) {
        super(wineId, 2, FetchWinePricesJob.class.getSimpleName());
        this.wineId = wineId;
        this.excludeVintageId = excludeVintageId;
    }

    /**
     * Returns null on an unsuccessful response, a null body or an IOException; otherwise every
     * vintage entry that has an availability and an availability vintage is saved first, none
     * excluded.
     */
    public static WineIndexCheckoutPricesAndAvailability loadWinePrices(long wineId) {
        try {
            Response response = ApiClient.getService()
                    .getWineIndexCheckoutPricesAndAvailability(
                            wineId,
                            ApiClient.getCountryCode(),
                            ApiClient.getStateCode())
                    .execute();
            if (response.isSuccessful()) {
                WineIndexCheckoutPricesAndAvailability winePrices = (WineIndexCheckoutPricesAndAvailability) response.body();
                if (winePrices != null) {
                    for (MerchantCheckoutPricesAndAvailability vintagePrices : winePrices.vintages) {
                        PriceAvailabilityBackend availability = vintagePrices.availability;
                        if (availability != null) {
                            PriceAvailabilityBackend.MyVintage vintage = availability.vintage;
                            if (vintage != null) {
                                // The wine-level market is copied onto each entry before saving,
                                // so the stored availability carries it.
                                MarketBackend market = vintagePrices.market = winePrices.market;
                                PriceAvailabilityHelper.savePriceAvailability(vintage.id, availability, market);
                            }
                        }
                    }
                    return winePrices;
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /** The wine's index prices, as loadWinePrices gives them. */
    public static WineIndexCheckoutPricesAndAvailability fetchWineIndexPrices(long wineId) {
        return loadWinePrices(wineId);
    }

    @Override
    public final void onRun() throws Throwable {
        // response stays null when the request throws an IOException, which leads to the
        // empty-index branch rather than an exception.
        Response response = null;
        try {
            response = ApiClient.getService()
                    .getWineIndexCheckoutPricesAndAvailability(
                            this.wineId,
                            CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null),
                            Address.getStateCode(
                                    CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                                    getApplicationContext().getResources()))
                    .execute();
        } catch (IOException ignored) {
        }
        VintageAvailabilityIndex vintageAvailabilityIndex;
        if (response != null && response.isSuccessful()) {
            WineIndexCheckoutPricesAndAvailability winePrices = (WineIndexCheckoutPricesAndAvailability) response.body();
            // winePrices can be null here; the market copy checks it, and what gets saved depends
            // on what the index holds.
            vintageAvailabilityIndex = new VintageAvailabilityIndex(this.wineId, winePrices);
            for (MerchantCheckoutPricesAndAvailability vintage : vintageAvailabilityIndex.vintagesById.values()) {
                if (winePrices != null) {
                    // Every entry gets the market, the excluded one too; only its save is skipped.
                    vintage.market = winePrices.market;
                }
                if (vintage.availability != null && vintage.availability.vintage != null) {
                    if (this.excludeVintageId != null
                            && vintage.availability.vintage.id == this.excludeVintageId.longValue()) {
                        continue;
                    }
                    PriceAvailabilityHelper.savePriceAvailability(
                            vintage.availability.vintage.id, vintage.availability, vintage.market);
                }
            }
        } else {
            // On failure the index is still posted, with null prices, so subscribers hear back
            // unless a non-IO exception escapes.
            vintageAvailabilityIndex = new VintageAvailabilityIndex(this.wineId, null);
        }
        EventBus.getDefault().post(vintageAvailabilityIndex);
    }
}
