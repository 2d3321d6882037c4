/*
 * Loads the results of an explore query into a vintage list band. loadExplore first stores the
 * title and subtitle, which getLinkUrl and formatTitle then return, and then runs a blocking
 * explore request for up to 20 results. Each match is saved to the database and read back. After
 * that it fetches prices, caches the vintages and gives the callback one BandItem holding a ready
 * VintageListAdapter.
 */
package market;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import adapters.DeferredUiCallback;
import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.feed2.VintageListAdapter;
import app.helpers2.RequestStatus;
import adapters.EnumMapBindAdapter;
import app.useranalysis.SectionType2;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TakeoverExploreBand extends MarketBandBase {
    public String subtitle;
    public String title;

    public TakeoverExploreBand(EnumMapBindAdapter adapterContext, FragmentActivity fragmentActivity, boolean z) {
        super(adapterContext, fragmentActivity, z);
    }

    @Override
    public final String getBandType() {
        return "Takeover Explore";
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.TAKE_OVER_EXPLORE;
    }

    @Override
    public final String formatTitle(String str) {
        // Ignores its argument and always returns the subtitle from the last loadExplore call,
        // which is null before the first call.
        return this.subtitle;
    }

    @Override
    public final void prepareBand() {
    }

    @Override
    public final ScanSource getScanSource() {
        return ScanSource.MARKET_TAKEOVER_EXPLORE;
    }

    @Override
    public final String getLinkUrl() {
        // Returns the title passed to loadExplore as it is.
        return this.title;
    }

    public final void loadExplore(Uri uri, String str, String str2, DeferredUiCallback deferredUiCallback) throws IOException {
        this.title = str;
        this.subtitle = str2;
        // Runs synchronously, so loadExplore must be called off the UI thread, and it can throw
        // IOException.
        Response execute = RequestStatus.createRestInterface().explore(uri.toString(), 20).execute();
        if (execute.isSuccessful()) {
            ExploreResult exploreResult = (ExploreResult) execute.body();
            // When the request fails or nothing matches, the callback is not called at all.
            if (exploreResult != null && exploreResult.records_matched > 0) {
                ArrayList<Vintage> arrayList = new ArrayList<>();
                for (MatchBackend matchBackend : exploreResult.matches) {
                    // The vintage is saved first so the next line can load it back from the
                    // database as an entity.
                    VintageHelper.saveVintageBackend(matchBackend.vintage, false);
                    arrayList.add(DatabaseHelper.getVintageDao2().load(Long.valueOf(matchBackend.vintage.getId())));
                }
                List<Long> arrayList2 = new ArrayList<>();
                for (Vintage vintage : arrayList) {
                    arrayList2.add(Long.valueOf(vintage.getId()));
                }
                // The price response is not kept here; the call only finishes before the list is
                // built.
                PriceAvailabilityHelper.fetchPrices(arrayList2);
                ExploreCache.cacheVintages(arrayList);
                VintageListAdapter vintageListAdapter = new VintageListAdapter(this.activity, ScanSource.MARKET_TAKEOVER_EXPLORE, false, SectionType2.TAKE_OVER_EXPLORE);
                vintageListAdapter.addVintages(arrayList);
                vintageListAdapter.title = getBandType();
                vintageListAdapter.showAll = true;
                vintageListAdapter.selectedPosition = getHeaderCount();
                // Delivered as a one-element array holding a BandItem whose second value is null.
                deferredUiCallback.onSuccess(new Object[]{new BandItem(vintageListAdapter, null)});
            }
        }
    }
}
