/*
 * Finds vintages similar to a stored vintage, by its style or region, its type and a price band,
 * and posts them as a VintageListResult. onRun reads the vintage from the local database, fetches
 * and saves its price availability first when none is stored, derives minPrice and maxPrice, then
 * runs one explore search and saves its results. Nothing is posted when the vintage or its local
 * wine is missing, a request fails, or fewer than three results remain. An uncaught exception
 * instead cancels the job, and onCancel posts a ResultEvent with null.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.VintageHelper;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.ApiClient;

import database.DatabaseHelper;
import app.events.VintageListResult;
import app.helpers.AppUtils;
import app.model.offer.PriceRangeHelper;
import org.greenrobot.eventbus.EventBus;
import com.birbit.android.jobqueue.Params;
import retrofit2.Response;
import results.ResultEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SimilarVintagesJob extends BaseApiJob {
    /**
     * Set during onRun and readable afterwards; both stay 0 when neither a median nor a default
     * range is available.
     */
    public float minPrice;
    public float maxPrice;
    public final long vintageId;
    /** The similar vintages found by the last run; empty when fewer than three were found. */
    public final ArrayList<Vintage> wines = new ArrayList<>();

    public SimilarVintagesJob(long vintageId) {
        // Priority 10, network required, no group.
        super(newBuilder(10));
        this.vintageId = vintageId;
    }

    private static Params newBuilder(int priority) {
        Params builder = new Params(priority);
        builder.requireNetwork();
        return builder;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {
        // Any throwable that the inherited retry rule cancels ends here, so a listener still gets
        // a result, with null content.
        EventBus.getDefault().post(new ResultEvent((Object) null));
    }

    @Override
    public final void onRun() throws IOException {
        List regionIds;
        List styleIds = null;
        // load returns null for an unknown id, and then the whole method does nothing.
        Vintage vintageLoad = DatabaseHelper.getVintageDao2().load(this.vintageId);
        if (vintageLoad != null && vintageLoad.getLocal_wine() != null) {
            Wine localWine = vintageLoad.getLocal_wine();
            List typeIds;
            // Style and region are exclusive: the region is used only when the wine has no style,
            // and both stay null when it has neither.
            if (localWine.getStyle_id() != null) {
                styleIds = Collections.singletonList(localWine.getStyle_id());
                regionIds = null;
            } else {
                if (localWine.getLocal_region() != null) {
                    regionIds = Collections.singletonList(localWine.getLocal_region().getId());
                } else {
                    regionIds = null;
                }
            }
            if (localWine.getType_id() != null) {
                typeIds = Collections.singletonList(Integer.valueOf(localWine.getType_id().number()));
            } else {
                typeIds = null;
            }
            // Reset at the start of each run, before either price source is tried.
            this.minPrice = 0.0f;
            this.maxPrice = 0.0f;

            if (vintageLoad.getPriceAvailability() == null) {
                Response priceResponse = null;
                try {
                    priceResponse = ApiClient.getService()
                            .getMerchantCheckoutPricesAndAvailability(
                                    this.vintageId,
                                    CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null),
                                    Address.getStateCode(
                                            CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                                            CoreApplication.instance.getResources()))
                            .execute();
                } catch (IOException ignored) {
                }
                // A failed or thrown request leaves the vintage without availability, so the
                // default range is used below.
                if (priceResponse != null && priceResponse.isSuccessful()) {
                    MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability =
                            (MerchantCheckoutPricesAndAvailability) priceResponse.body();
                    PriceAvailabilityHelper.savePriceAvailability(
                            this.vintageId,
                            merchantCheckoutPricesAndAvailability.availability,
                            merchantCheckoutPricesAndAvailability.market);
                    // refresh reloads the entity so the median check below can see the
                    // availability just saved.
                    vintageLoad.refresh();
                }
            }

            // Search within 35% of the median price, or fall back to the default price range
            if (vintageLoad.getPriceAvailability() != null
                    && vintageLoad.getPriceAvailability().getMedian() != null
                    && vintageLoad.getPriceAvailability().getMedian().getAmount() > 0.0f) {
                double amount = (double) vintageLoad.getPriceAvailability().getMedian().getAmount();
                // For a median of 20.00 this gives 13.00 to 27.00; for 12.34 it gives 8.021,
                // rounded to 8.02, and 16.659, rounded to 16.66.
                this.minPrice = (float) (amount - (0.35d * amount));
                // Multiplying by 100, rounding and dividing keeps two decimals, as for cents.
                this.minPrice = ((float) Math.round(this.minPrice * 100.0f)) / 100.0f;
                this.maxPrice = (float) (amount + (0.35d * amount));
                this.maxPrice = ((float) Math.round(this.maxPrice * 100.0f)) / 100.0f;
            } else {
                PriceRange priceRange = PriceRangeHelper.getPriceRange(false);
                // With no default range the bounds stay 0 and 0 and are still sent to the search.
                if (priceRange != null) {
                    this.minPrice = priceRange.defaults.minimum;
                    this.maxPrice = priceRange.defaults.maximum;
                }
            }

            float minimum = this.minPrice;
            float maximum = this.maxPrice;
            ArrayList arrayList = new ArrayList();

            Response exploreResponse = null;
            try {
                // Besides the three id filters, which may be null, and the price bounds, the call
                // passes the resolved currency, the state name preference and a price filter built
                // from PriceAvailabilityType.vc.
                exploreResponse = ApiClient.getService()
                        .explore(
                                0,
                                50,
                                styleIds,
                                typeIds,
                                null,
                                null,
                                null,
                                regionIds,
                                null,
                                null,
                                null,
                                null,
                                null,
                                Float.valueOf(minimum),
                                Float.valueOf(maximum),
                                AppUtils.resolveCurrency(),
                                CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                CoreApplication.getDefaultLimit(),
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                Boolean.valueOf(false),
                                null,
                                null,
                                null,
                                PriceRangeHelper.toFilter(PriceAvailabilityType.vc),
                                null,
                                Boolean.valueOf(true))
                        .execute();
            } catch (IOException ignored) {
            }

            if (exploreResponse != null && exploreResponse.isSuccessful()) {
                ExploreResult exploreResult = (ExploreResult) exploreResponse.body();
                // The whole result goes to saveExploreResult before any filtering, so matches
                // dropped below are passed there too.
                PriceAvailabilityHelper.saveExploreResult(exploreResult, true);
                // records_matched must be at least 3 to continue, whatever the size of matches.
                if (!(exploreResult.matches == null
                        || exploreResult.matches.isEmpty()
                        || exploreResult.records_matched <= 2)) {
                    int size = exploreResult.matches.size();
                    for (MatchBackend matchBackend : exploreResult.matches) {
                        // Matches of the stored vintage's own wine are dropped; a match without a
                        // wine is kept.
                        if (matchBackend.vintage.wine == null
                                || vintageLoad.getWine_id() != matchBackend.vintage.wine.getId()) {
                            // Each kept vintage is saved through VintageHelper before it is
                            // collected.
                            VintageHelper.saveVintageBackend(matchBackend.vintage, false);
                            arrayList.add(matchBackend.vintage);
                        }
                    }
                    // The count is checked again after filtering: for example, 5 matches of which
                    // 3 belong to the same wine leave 2, and nothing is posted.
                    if (arrayList.size() > 2) {
                        this.wines.addAll(arrayList);
                        ArrayList vintageIds = new ArrayList();
                        for (Vintage vintage : (ArrayList<Vintage>) arrayList) {
                            vintageIds.add(Long.valueOf(vintage.getId()));
                        }
                        // The event carries the filters used, so a receiver can tell which style,
                        // type or region produced the list.
                        EventBus.getDefault().post(new VintageListResult(this.vintageId, arrayList, styleIds, typeIds, regionIds));
                    }
                }
            }
        }
    }
}
