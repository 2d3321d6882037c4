/*
 * Searches the explore endpoint with grape, style, country, region and price filters, saves each
 * matched vintage locally and posts the outcome on the EventBus. The constructors fill the id
 * lists and default prices, and callers may change the public page, price and availability fields
 * before the job runs through the queue or through execute(). onRun sends one request and saves
 * every match. It posts an ExploreResultEvent with the vintages when enough came back, and a
 * ClassHolder when too few loaded or the request failed. It posts an ExploreResultEvent with a
 * null list when matches are absent or records_matched is at or below the threshold.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.SoltatorGoRestInterface;

import database.DatabaseHelper;
import app.events.ClassHolder;
import app.events.ExploreResultEvent;
import app.helpers.AppUtils;
import app.helpers2.RequestStatus;
import app.model.offer.PriceRangeHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job that searches vintages through explore and posts the result.
 */
public final class ExploreVintagesJob extends BaseApiJob {
    /**
     * Filter lists sent with the request; the constructors put at most one entry into grapeIds,
     * styleIds and countryCodes, and callers may add more before the job runs.
     */
    public final ArrayList regionIds = new ArrayList();
    public final ArrayList grapeIds = new ArrayList();
    public final ArrayList styleIds = new ArrayList();
    public final ArrayList countryCodes = new ArrayList();
    public final ArrayList filterIds = new ArrayList();
    /**
     * Match count a search with a region must exceed; searches without a region use minRecords
     * instead.
     */
    public final int limitThreshold = 5;
    public final Long regionId;
    public int pageOffset = 0;
    // One more than limitThreshold, so a page can hold the results a region search needs.
    public int pageSize = limitThreshold + 1;
    /**
     * A search without a region needs more than this many matches, so with 2 at least 3 must come
     * back.
     */
    public int minRecords = 2;
    public Float minPrice = null;
    public Float maxPrice = null;
    public boolean onlyAvailable;
    public final Class resultClass;
    /**
     * When false, onRun sends no price bounds even if minPrice and maxPrice are set.
     */
    public boolean usePriceRange = true;
    /**
     * Vintages of the last run that had enough matches, reloaded from the local database after
     * saving; stays null until such a response arrives.
     */
    public ArrayList<Vintage> matchedVintages;

    public ExploreVintagesJob(final Grape grape, final WineStyle style, final Country country, final Class resultClass) {
        this(grape, style != null ? style.getId() : null, country != null ? country.getCode() : null, null, resultClass);
    }

    public ExploreVintagesJob(final Grape grape, final Long styleId, final String countryCode, final Long regionId, final Class resultClass) {
        super(createParams(2));
        if (grape != null) {
            grapeIds.add(grape.getId());
        }

        if (styleId != null) {
            styleIds.add(styleId);
        }

        if (countryCode != null) {
            countryCodes.add(countryCode);
        }

        // Default bounds come from the price range helper; without a range or its defaults both
        // prices stay null and the request carries no bounds.
        final PriceRange priceRange = PriceRangeHelper.getPriceRange(false);
        if (priceRange != null && priceRange.defaults != null) {
            minPrice = (float) priceRange.defaults.minimum;
            maxPrice = (float) priceRange.defaults.maximum;
        }

        this.regionId = regionId;
        this.resultClass = resultClass;
    }

    /**
     * Builds queue params with the given priority that hold the job until network is available.
     */
    private static com.birbit.android.jobqueue.Params createParams(final int priority) {
        final com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(priority);
        params.requireNetwork();
        return params;
    }

    @Override
    public void onAdded() {
    }

    @Override
    /** Runs the search now, on the calling thread, outside the job queue. */
    public void execute() throws IOException {
        onRun();
    }

    public void onRun() throws IOException {
        SoltatorGoRestInterface restInterface = RequestStatus.createRestInterface();
        // A region id becomes a one-item region filter; without one the filter is null.
        List<Long> regionsFilter = regionId != null ? Collections.singletonList(regionId) : null;

        Float minPrice = this.minPrice;
        Float maxPrice = this.maxPrice;

        if (!usePriceRange) {
            minPrice = null;
            maxPrice = null;
        }

        // Availability is narrowed only when onlyAvailable is set; otherwise null is passed to
        // toFilter.
        final PriceAvailabilityType priceAvailability = onlyAvailable ? PriceAvailabilityType.vc : null;
        retrofit2.Response r = restInterface.explore(pageOffset, pageSize, styleIds, regionIds, countryCodes, grapeIds, null, regionsFilter, null,
                null, null, null, null, minPrice, maxPrice, AppUtils.resolveCurrency(),
                CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                null, null, null, null, null, null, null, null, null, null, CoreApplication.getDefaultLimit(), null, null, null, null,
                null, filterIds, null, false, null, null, null, PriceRangeHelper.toFilter(priceAvailability), null, true).execute();
        if (r.isSuccessful()) {
            ExploreResult explore = (ExploreResult) r.body();
            boolean useComputed = false;
            // Example: with regionId set, records_matched must be above limitThreshold 5, so 6 or
            // more; without it, above minRecords 2, so 3 or more.
            if (explore.matches != null && !explore.matches.isEmpty() && explore.records_matched > (regionId != null ? limitThreshold : minRecords)) {
                ArrayList resultIds = new ArrayList();
                explore.matches.size();

                // for each explore vintage create or update local vintage
                matchedVintages = new ArrayList<Vintage>();
                for (MatchBackend match : explore.matches) {
                    // Saved with useComputed still false; the flag is only recomputed for the
                    // processing step below.
                    VintageHelper.saveVintageBackend(match.vintage, useComputed);
                    Vintage vintage = DatabaseHelper.getVintageDao2().load(match.vintage.getId());
                    matchedVintages.add(vintage);
                }

                // process explore to compute some values
                useComputed = regionId == null;
                PriceAvailabilityHelper.process(explore, useComputed);

                // The same threshold is checked again on the list built from this page, which can
                // be shorter than records_matched.
                boolean passedFilters = matchedVintages.size() > (regionId != null ? limitThreshold : minRecords);

                if (passedFilters) {
                    for (Vintage exploreVinatage : matchedVintages) {
                        resultIds.add(exploreVinatage.getId());
                    }

                    org.greenrobot.eventbus.EventBus.getDefault().post(new ExploreResultEvent(styleIds, grapeIds, countryCodes, matchedVintages, resultClass));
                } else {
                    // Too few vintages on this page, so listeners only get the result class.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ClassHolder(resultClass));
                }
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ExploreResultEvent(styleIds, grapeIds, countryCodes, null, resultClass));
            }
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ClassHolder(resultClass));
        }
    }

    @Override
    public com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int i1) {
        // A thrown error cancels the job; it is never rerun.
        return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
    }
}
