/*
 * Fetches one merchant's vintages and, when there are enough, installs them as the list of a
 * MerchantSection. run records the merchant on the section, sends a blocking explore request
 * filtered to that merchant, saves and caches the vintages, then calls the listener so the band
 * can be shown. Because execute blocks until the response arrives, run needs a background thread.
 */
package market;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.ApiClient;

import java.util.Collections;
import java.util.List;

import adapters.AddMoreCallback;
import app.analytics.AnalyticsTracker;
import app.helpers.AppUtils;
import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.feed2.VintageListAdapter;
import retrofit2.Response;
import app.useranalysis.SectionType2;

public final class MerchantCartLoader implements Runnable {
    public final MerchantSection section;
    public final long merchantId;
    public final MerchantSection.MerchantListener listener;

    public MerchantCartLoader(MerchantSection merchantSection, long merchantId, AddMoreCallback merchantListener) {
        this.section = merchantSection;
        this.merchantId = merchantId;
        this.listener = merchantListener;
    }

    // Loads more vintages of the merchant and notifies the listener when there are several
    @Override
    public final void run() {
        long id = this.merchantId;
        MerchantSection.MerchantListener merchantListener = this.listener;
        MerchantSection merchantSection = this.section;
        try {
            // The id and merchant are stored before the request, so they remain on the section
            // even when the request fails.
            merchantSection.merchantId = id;
            merchantSection.merchant = DatabaseHelper.getMerchantDao2().load(id);
            // The merchant filter is a one-element list holding this id.
            List singletonList = Collections.singletonList(Long.valueOf(id));
            ApiClient instance = ApiClient.getInstance();
            // The currency comes from AppUtils and the state from the stored pref_key_state
            // preference, which is null when it was never saved.
            Response response = instance.getService().exploreUWPP(null, null, null, null, null, null,
                    singletonList, null, null, null, null, null, AppUtils.getCurrency(),
                    CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                    null, null, null, null, null, null, null, null, null, null, 0, null, null, null,
                    Boolean.FALSE, null, null, false, null, null, null, true, true, null).execute();
            // An unsuccessful response or a null body ends the run quietly, and the listener is
            // not called.
            if (response.isSuccessful()) {
                ExploreResult exploreResult = (ExploreResult) response.body();
                if (exploreResult != null) {
                    List<Vintage> vintages = (List) PriceAvailabilityHelper.map(exploreResult, true).vintages;
                    vintages = VintageHelper.saveAllVintages(vintages);
                    // At least two vintages are needed; with zero or one, the presenter and the
                    // listener are left untouched. On success the listener, stored as
                    // MerchantListener, is cast back to the AddMoreCallback type the constructor
                    // accepts.
                    if (vintages.size() > 1) {
                        AnalyticsTracker.AnalyticsEvent launchEvent = AnalyticsTracker.AnalyticsEvent.APP_LAUNCH;
                        merchantSection.presenter = new VintageListAdapter(merchantSection.activity,
                                ScanSource.MARKET_BESTSELLERS, false, SectionType2.ADD_MORE_FROM_MERCHANT);
                        merchantSection.presenter.setVintages(vintages);
                        merchantSection.presenter.expanded = true;
                        merchantSection.presenter.label = "Complete your cart from merchant";
                        ExploreCache.cacheVintages(vintages);
                        ((AddMoreCallback) merchantListener).onAddMore();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, from the database, the network or a cast, is only logged with the
            // merchant id, and the listener is not called.
            Log.e("MerchantCartLoader", "Failed to load vintages for merchant " + id, e);
        }
    }
}
