/*
 * The base for upselling bands that fetch a merchant's wines from the explore endpoint, sorted by
 * the subclass's orderBy and order. load runs the request synchronously on the calling thread. It
 * saves each returned vintage, reads it back from the database, drops excluded wines and hands the
 * list to the adapter before reporting success. A bad response reports an error to the attached
 * callback, while a network error propagates as IOException.
 */
package cards;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapters.StableIdAdapter;
import app.analytics.AnalyticsTracker;
import app.helpers.AppUtils;
import app.market.bands.BaseFixedBand;
import callbacks.ResultCallback2;
import database.DatabaseHelper;
import retrofit2.Response;

/**
 * A band of the merchant's wines on the cart upselling list, in the band's own order; wines
 * already in the cart (see excludeCartItems) are left out.
 */
public abstract class MerchantExploreBand extends BaseFixedBand {
    public final long merchantId;
    public final ScanSource source;
    public final SoltatorGoRestInterface restInterface;
    public final SharedPreferences preferences;

    protected MerchantExploreBand(StableIdAdapter adapter, FragmentActivity activity, FragmentManager manager, long merchantId,
                                  ScanSource source, SoltatorGoRestInterface restInterface, SharedPreferences preferences,
                                  boolean isMerchantStoreFront) {
        super(adapter, isMerchantStoreFront);
        this.activity = activity;
        this.manager = manager;
        this.merchantId = merchantId;
        this.source = source;
        // A null interface falls back to the shared API service, so bands built without one, such
        // as CollectionBand, can still load.
        this.restInterface = restInterface != null ? restInterface : ApiClient.getService();
        this.preferences = preferences;
    }

    /** The explore order_by key of this band. */
    protected abstract String orderBy();

    /** The explore sort direction of this band. */
    protected String order() {
        return "desc";
    }

    /** The band's heading. */
    @Override
    public abstract String getTitle();

    /**
     * Synchronized on the band, so two loads of the same band run one after the other instead of
     * filling the adapter at the same time.
     */
    public final synchronized void load(ResultCallback2 callback) throws IOException {
        attach(callback);
        // Sent as the state argument; it is null when no preferences were given or no value is
        // stored.
        String state = preferences != null ? preferences.getString("pref_key_state", null) : null;
        // Filters by this merchant alone in the resolved currency; execute blocks until the
        // response arrives.
        Response<ExploreResult> response = restInterface.exploreUWPP(null, null, null, null, null, null,
                Collections.singletonList(merchantId), null, null, null, null, null,
                AppUtils.resolveCurrency(), state, null, null,
                null, null, null, null, null, null, null,
                null, 0, orderBy(), order(), null, null, null, null, false,
                null, null, null, false, false, null).execute();
        ExploreResult result = response.body();
        // A failed status, an empty body or a missing matches list each end in notifyError and
        // leave the adapter untouched.
        if (!response.isSuccessful() || result == null || result.matches == null) {
            notifyError();
            return;
        }
        List<Vintage> vintages = new ArrayList<>(result.matches.size());
        for (MatchBackend match : result.matches) {
            if (match == null || match.vintage == null) {
                continue;
            }
            // Each vintage is written to the database first and then read back, so the band shows
            // the stored entity. Matches whose vintage cannot be read back are skipped, as are
            // null matches.
            VintageHelper.saveVintageBackend(match.vintage, false);
            Vintage vintage = DatabaseHelper.getVintageDao2().load(match.vintage.getId());
            if (vintage != null) {
                vintages.add(vintage);
            }
        }
        // Because excluded wines are removed after loading, the band can end up shorter than the
        // page returned, or empty.
        removeExcluded(vintages);
        setupAdapter(vintages, activity, manager, AnalyticsTracker.AnalyticsEvent.CART_UPSELL_BAND, source);
        // Success is reported only after the adapter has been set up with the list.
        notifySuccess();
    }
}
