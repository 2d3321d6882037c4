package app.model.offer;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;
import com.soltator.workers.LoadPriceRangeWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.useranalysis.FilterType;
import app.useranalysis.MainFilter;

/**
 * The stored explore price range (fetched by {@link LoadPriceRangeWorker}) and the explore searches
 * built on it.
 */
public final class PriceRangeHelper {

    private static final String PREF_KEY_WINE_EXPLORER_SEARCH_MODEL = "PREF_KEY_WINE_EXPLORER_SEARCH_MODEL";
    private static final String PREF_KEY_STORE_FRONT_WINE_EXPLORER_SEARCH_MODEL = "PREF_KEY_STORE_FRONT_WINE_EXPLORER_SEARCH_MODEL";

    /** The tabs of the filter screen, in the order they are shown after the main filter's own. */
    private static final FilterType[] FILTER_TABS = {
            FilterType.TYPE, FilterType.STYLE, FilterType.REGION, FilterType.COUNTRY, FilterType.GRAPE,
            FilterType.PAIRING, FilterType.VINTAGE, FilterType.TASTE, FilterType.BOTTLE_SIZE,
            FilterType.SPECIAL, FilterType.MERCHANT
    };

    private PriceRangeHelper() {
    }

    private static SharedPreferences prefs() {
        return CoreApplication.instance.getWineListPreferences();
    }

    public static PriceRange getPriceRange() {
        return getPriceRange(false);
    }

    /**
     * The stored price range, null when none has been fetched yet. With {@code loadIfMissing} a
     * missing range is requested from the server, so that a later call finds it.
     */
    public static PriceRange getPriceRange(boolean loadIfMissing) {
        PriceRange priceRange = LoadPriceRangeWorker.getSavedPriceRange();
        if (priceRange == null && loadIfMissing) {
            LoadPriceRangeWorker.enqueuePriceRange(false);
        }
        return priceRange;
    }

    /** Replaces the stored price range, e.g. with the bounds the user picked. */
    public static void savePriceRange(PriceRange priceRange) {
        prefs().edit()
                .putString(LoadPriceRangeWorker.PREF_KEY_PRICE_RANGE, new Gson().toJson(priceRange, PriceRange.class))
                .apply();
    }

    /** Orders the picked bounds (lower first); a range without picked bounds takes the defaults. */
    public static void normalize(PriceRange priceRange) {
        if (priceRange.price_range == null) {
            priceRange.price_range = new Range();
            priceRange.price_range.minimum = priceRange.defaults.minimum;
            priceRange.price_range.maximum = priceRange.defaults.maximum;
        }
        Range range = priceRange.price_range;
        if (range.minimum > range.maximum) {
            int minimum = range.maximum;
            range.maximum = range.minimum;
            range.minimum = minimum;
        }
    }

    /** The "price_types[]" filter for one availability type; null sends no filter. */
    public static List<PriceAvailabilityType> toFilter(PriceAvailabilityType type) {
        return type == null ? null : Collections.singletonList(type);
    }

    /**
     * The filter screen's tabs: the main filter's own first, then the others. A search within one
     * merchant has no merchant tab.
     */
    public static ArrayList<FilterType> getFilterTypes(MainFilter mainFilter, boolean merchantSearch) {
        ArrayList<FilterType> types = new ArrayList<>();
        FilterType first = null;
        if (mainFilter != null) {
            switch (mainFilter) {
                case TYPE:
                    first = FilterType.TYPE;
                    break;
                case STYLE:
                    first = FilterType.STYLE;
                    break;
                case FOOD:
                    first = FilterType.PAIRING;
                    break;
            }
            types.add(first);
        }
        for (FilterType type : FILTER_TABS) {
            if (type != first && !(merchantSearch && type == FilterType.MERCHANT)) {
                types.add(type);
            }
        }
        return types;
    }

    /** An empty search, to be filled field by field. */
    public static WineExplorerSearch createWineExplorerSearch() {
        return new WineExplorerSearch();
    }

    /** A new search over the default bounds of the stored price range, in its currency. */
    public static WineExplorerSearch getDefaultSearch() {
        WineExplorerSearch search = createWineExplorerSearch();
        PriceRange priceRange = getPriceRange(false);
        if (priceRange != null) {
            if (priceRange.currency != null) {
                search.setCurrency(String.valueOf(priceRange.currency));
            }
            if (priceRange.defaults != null) {
                search.setPrice_range_minimum((float) priceRange.defaults.minimum);
                search.setPrice_range_maximum((float) priceRange.defaults.maximum);
            }
        }
        return search;
    }

    /** The saved wine explorer search, or the default one. */
    public static WineExplorerSearch getWineExplorerSearch() {
        return savedSearch(PREF_KEY_WINE_EXPLORER_SEARCH_MODEL);
    }

    /** The saved store front search, or the default one. */
    public static WineExplorerSearch getStoreFrontWineExplorerSearch() {
        return savedSearch(PREF_KEY_STORE_FRONT_WINE_EXPLORER_SEARCH_MODEL);
    }

    private static WineExplorerSearch savedSearch(String key) {
        String json = prefs().getString(key, null);
        WineExplorerSearch search = json != null ? new Gson().fromJson(json, WineExplorerSearch.class) : null;
        return search != null ? search : getDefaultSearch();
    }
}
