/*
 * A home-list band of up to 20 vintages recommended for the current user. onLoadError fetches them
 * with a blocking request bounded by the user's default price range, saves and caches them,
 * prefetches their price availability and passes a VintageListAdapter to the callback. The title
 * uses the stored first name when present, and the action image is the user's avatar.
 */
package market;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adapters.EnumMapBindAdapter;
import app.analytics.AnalyticsTracker;
import app.market.bands.BaseBand;
import callbacks.ResultCallback;
import app.clicks2.SwitchClickListener;
import app.defaults.ExploreCache;
import app.defaults.UserHelper;
import app.feed2.VintageListAdapter;
import retrofit2.Response;
import app.market.ElbeVikBinder;
import app.useranalysis.SectionType2;

public final class RecommendedSection extends BaseBand {
    public static final int DEFAULT_INDEX;
    public final FragmentActivity activity;

    static {
        DEFAULT_INDEX = 0;
    }

    public RecommendedSection(EnumMapBindAdapter context, FragmentActivity activity, boolean sectionHasDivider) {
        super(context, sectionHasDivider);
        this.activity = activity;
    }

    @Override
    public final String getBandType() {
        return "Recommended for you - ML";
    }

    @Override
    public final SectionType2 getBandSource() {
        return SectionType2.RECOMMENDED_FOR_YOU;
    }

    // Loads up to 20 recommended vintages within the user's default price range
    @Override
    public final synchronized void onLoadError(ResultCallback callback) throws IOException {
        // Users without market features get an error at once, with no request sent.
        if (UserHelper.hasMarketFeatures()) {
            PriceRange priceRange = MarketBandBase.getUserPriceRange();
            // With no price range both bounds are sent as null; otherwise the range's default
            // minimum and maximum are sent as floats, with a limit of 20.
            Response r = ApiClient.getService().getUserVintageRecommendations(CoreApplication.getCurrentUserId(),
                    priceRange != null ? Float.valueOf(priceRange.defaults.minimum) : null,
                    priceRange != null ? Float.valueOf(priceRange.defaults.maximum) : null,
                    20).execute();

            // An unsuccessful response or an empty list leads to the onError call below.
            if (r.isSuccessful()) {
                List<Vintage> vintages = (List<Vintage>) r.body();
                if (vintages.size() > 0) {
                    // This adapter form also takes an analytics event and the activity's fragment
                    // manager.
                    VintageListAdapter vintageAdapter = new VintageListAdapter(activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, ScanSource.MARKET_RECOMMENDED_FOR_YOU_ML, activity.getSupportFragmentManager(), SectionType2.RECOMMENDED_FOR_YOU);
                    // The saved vintages replace the response list before the adapter receives
                    // them.
                    vintages = VintageHelper.saveAllVintages(vintages);
                    vintageAdapter.setVintages(vintages);
                    // The id list is sized to the vintage count up front, so collecting the ids
                    // needs no resizing.
                    List<Long> vintageIds = new ArrayList<>(vintages.size());
                    Iterator<Vintage> vintageIterator = vintages.iterator();
                    while (vintageIterator.hasNext()) {
                        vintageIds.add(vintageIterator.next().getId());
                    }
                    // Price availability for all ids is cached in one call.
                    PriceAvailabilityHelper.cacheAll(vintageIds);
                    vintageAdapter.expanded = true;
                    vintageAdapter.label = "Recommended for you - ML";
                    // Records the band's current position on the adapter.
                    vintageAdapter.selectedPosition = getPosition();
                    ExploreCache.cacheVintages(vintages);
                    callback.onSuccess(vintageAdapter);
                    // Returning here keeps onError from also being called.
                    return;
                }
            }
            callback.onError();
        } else {
            callback.onError();
        }
    }

    @Override
    public final View.OnClickListener getImageClickListener(ImageView image) {
        return new SwitchClickListener(14, this, image);
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASETTA;
    }

    @Override
    public final String getTitle() {
        String firstName = CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", "");
        // A stored first name, passed as the format argument, personalises the title; a missing or
        // empty one gives the generic title.
        return TextUtils.isEmpty(firstName) ? activity.getString(R.string.recommended_for_you_title) : activity.getString(R.string.recommended_for_you_user_title, firstName);
    }

    @Override
    public final int getLayoutVariant() {
        return R.drawable.ic_user_placeholder_round;
    }

    @Override
    public final String getTitle3() {
        return activity.getString(R.string.recommended_for_you_subtitle);
    }

    @Override
    public final Uri getActionUri() {
        User currentUser = UserHelper.loadCurrentUser();
        // Any missing step, whether no current user, no image id or an empty URL, yields null.
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getImage_id())) {
            String url = ImageUrlHelper.toUrl(currentUser.getImage_id());
            if (!TextUtils.isEmpty(url)) {
                return Uri.parse(url);
            }
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ElbeVikBinder.BandViewHolder) holder).recyclerView.setAdapter((VintageListAdapter) getItemAt(position));
        // The item at this position must be the VintageListAdapter that onLoadError supplied, and
        // the shown event carries an extra "Layout" pair set to "Perfect Bottles".
        trackBandShown(getPosition(), "Layout", "Perfect Bottles");
    }
}
