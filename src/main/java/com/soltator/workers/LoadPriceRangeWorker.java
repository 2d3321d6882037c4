/*
 * Keeps the latest price range from the API in shared preferences as JSON. When the currency
 * changes, it also resets the saved wine explorer and store front searches to the new default
 * minimum and maximum. On a currency change, enqueuePriceRange first moves the stored range to a
 * previous key, so getSavedPriceRange can still return the old range while the worker runs.
 * performWork reads that saved range, overwrites it with the fetched one, compares their currency
 * codes to decide on the search reset, and then posts an event.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.helpers2.MiscUtils;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.ApiClient;

import app.events.CheckoutUtils;

import app.model.offer.PriceRangeHelper;

import java.io.IOException;

import retrofit2.Response;

/**
 * Gets the PriceRange object from api.
 *
 * @see PriceRange
 */
public class LoadPriceRangeWorker extends ConnectedWorker {

    /**
     * Holds the JSON of the most recently fetched range and is the first key getSavedPriceRange
     * checks.
     */
    public static final String PREF_KEY_PRICE_RANGE = "PREF_KEY_PRICE_RANGE";
    /**
     * Holds the range that was current before a currency change; it is only read as a fallback
     * while the current key is absent.
     */
    private static final String PREF_KEY_PREVIOUS_PRICE_RANGE = "PREF_KEY_PREVIOUS_PRICE_RANGE";

    public LoadPriceRangeWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    public static void enqueuePriceRange(boolean triggerCurrencyChange) {
        // If changed currency save the previous price range
        if(triggerCurrencyChange && CoreApplication.instance.getWineListPreferences().contains(PREF_KEY_PRICE_RANGE)) {
            // Only when triggerCurrencyChange is set and a range exists, the current JSON is
            // copied to the previous key and the current key is removed. The next performWork
            // therefore sees the old currency as the saved one and can detect the change.
            CoreApplication.instance.getWineListPreferences().edit().putString(
                    PREF_KEY_PREVIOUS_PRICE_RANGE,
                    CoreApplication.instance.getWineListPreferences()
                            .getString(PREF_KEY_PRICE_RANGE, null)).apply();
            CoreApplication.instance.getWineListPreferences().edit().remove(PREF_KEY_PRICE_RANGE).apply();
        }

        enqueueReplace("LoadPriceRangeWorker", LoadPriceRangeWorker.class);
    }

    public static PriceRange getSavedPriceRange(){
        PriceRange priceRange = null;
        String json = null;

        // The current key is checked before the previous one, so the fallback is used only between
        // a currency change and the next successful fetch; with neither key present the method
        // returns null.
        for (String key : new String[]{PREF_KEY_PRICE_RANGE, PREF_KEY_PREVIOUS_PRICE_RANGE}) {
            if(CoreApplication.instance.getWineListPreferences().contains(key)){
                json = CoreApplication.instance.getWineListPreferences().getString(key, null);
                break;
            }
        }

        if(json != null){
            priceRange = MiscUtils.fromJson(PriceRange.class, json);
        }
        return priceRange;
    }

    @Override
    public final ListenableWorker.Result performWork() {
        try {
            Response<PriceRange> priceRangeCallResponse = ApiClient.getService().getPriceRange().execute();
            if (priceRangeCallResponse.isSuccessful()) {
                PriceRange priceRange = priceRangeCallResponse.body();
                if (priceRange != null) {

                    // The saved range must be read before the new one is written below, otherwise
                    // it would already hold the fetched currency and the comparison could never
                    // differ.
                    PriceRange savedPriceRange = getSavedPriceRange();

                    // Save the new price range
                    CoreApplication.instance.getWineListPreferences()
                            .edit().putString(PREF_KEY_PRICE_RANGE, new Gson().toJson(priceRange, PriceRange.class))
                            .apply();

                    // Check if we have previous price range saved
                    if(savedPriceRange != null &&
                            !savedPriceRange.currency.getCurrencyCode().equals(priceRange.currency.getCurrencyCode())) {
                        // Save modified range for wine explorer search
                        WineExplorerSearch search = PriceRangeHelper.getWineExplorerSearch();
                        // Example: the saved range is in EUR and the fetched one in USD, so the
                        // codes differ and the explorer search takes the new default minimum and
                        // maximum, cast to float for the search model.
                        search.setPrice_range_minimum((float) priceRange.defaults.minimum);
                        search.setPrice_range_maximum((float) priceRange.defaults.maximum);
                        // A fresh search object receives only currency, maximum and minimum from
                        // the adjusted search before being stored as JSON, so no other field of
                        // that search is persisted here.
                        WineExplorerSearch savedSearch = PriceRangeHelper.createWineExplorerSearch();
                        savedSearch.setCurrency(search.getCurrency());
                        savedSearch.setPrice_range_maximum(search.getPrice_range_maximum());
                        savedSearch.setPrice_range_minimum(search.getPrice_range_minimum());
                        CoreApplication.instance.getWineListPreferences().edit()
                                .putString("PREF_KEY_WINE_EXPLORER_SEARCH_MODEL", new Gson().toJson(savedSearch))
                                .apply();


                        // Save modified range for store front search
                        search = PriceRangeHelper.getStoreFrontWineExplorerSearch();
                        // The store front search gets the same reset and is stored under its own
                        // preference key.
                        search.setPrice_range_minimum((float) priceRange.defaults.minimum);
                        search.setPrice_range_maximum((float) priceRange.defaults.maximum);
                        savedSearch = PriceRangeHelper.createWineExplorerSearch();
                        savedSearch.setCurrency(search.getCurrency());
                        savedSearch.setPrice_range_maximum(search.getPrice_range_maximum());
                        savedSearch.setPrice_range_minimum(search.getPrice_range_minimum());
                        CoreApplication.instance.getWineListPreferences().edit()
                                .putString("PREF_KEY_STORE_FRONT_WINE_EXPLORER_SEARCH_MODEL", new Gson().toJson(savedSearch))
                                .apply();

                    }

                    // The event is posted after the new range has been applied to the in-memory
                    // preferences, so a listener that calls getSavedPriceRange gets the new range.
                    postEvent(new CheckoutUtils());
                }
            }
        } catch (IOException ex) {
            Log.e("LoadPriceRangeWorker", "IOException", ex);
            // Retry is returned only for an IOException; a failed HTTP status or a null body falls
            // through to success.
            return new ListenableWorker.Result.Retry();
        }

        return new ListenableWorker.Result.Success();
    }
}
