/*
 * Builds a market band of wines that match one of the current user's taste preferences, picked at
 * random among preferences of the band's category. onLoadError fetches and caches the preference
 * profile, picks a matching preference and, for grapes, loads grape details. It records the reason
 * label and whether the preference came from ratings or was declared, then queries explore results
 * for that object. setupPresenter turns the results into a VintageListAdapter stored in presenter.
 * getTitle reads reasonLabel and becauseLiked, so it depends on onLoadError having run first.
 */
package market;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.EnumMapBindAdapter;
import app.market.bands.BaseBand;
import callbacks.ResultCallback;
import app.defaults.ExploreCache;
import app.defaults.UserHelper;
import app.feed2.VintageListAdapter;
import app.market.ElbeVikBinder;
import app.data.repo.ExploreRepositoryImpl;
import app.api.KeyValueStore;
import app.useranalysis.SectionType2;
import app.helpers.AppUtils;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.helpers.WinePreferenceCache;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TastePreferenceRecommendation extends BaseBand {
    public final TasteCategory category;
    public final KeyValueStore session;
    public final FragmentActivity activity;
    public final SoltatorGoRestInterface api;
    /**
     * Both set during onLoadError; getTitle formats them into the band title.
     */
    public String reasonLabel;
    public boolean becauseLiked;
    /**
     * Id of the randomly chosen preference object. It is also the single filter id in the explore
     * query and is set before getRecommendationReason runs.
     */
    public long objectId;
    /**
     * Filled only for the GRAPE category and only when the grape request succeeds; otherwise it
     * keeps its earlier value.
     */
    public GrapeDeepdive grape;

    public abstract String getRecommendationReason();

    public TastePreferenceRecommendation(EnumMapBindAdapter adapterContext, FragmentActivity activity, SoltatorGoRestInterface api, KeyValueStore session, TasteCategory category, boolean addTopPadding) {
        super(adapterContext, addTopPadding);
        this.activity = activity;
        this.category = category;
        this.api = api;
        this.session = session;
    }

    @Override
    public final String getBandType() {
        return "Best of the " + category.label + " you like";
    }

    @Override
    public final SectionType2 getBandSource() {
        // GRAPE and REGION map to their own sources, and STYLE falls through to the default after
        // the switch.
        switch (category) {
            case GRAPE:
                return SectionType2.GRAPE_TASTE_PREFERENCE;
            case REGION:
                return SectionType2.REGION_TASTE_PREFERENCE;
        }

        return SectionType2.STYLE_TASTE_PREFERENCE;
    }

    @Override
    public final synchronized void onLoadError(ResultCallback callback) throws IOException {
        if (!UserHelper.hasMarketFeatures()) {
            callback.onError();
            return;
        }

        // Both profile requests run synchronously. An IOException from this first one propagates
        // to the caller, while exceptions inside the later try block are logged and end in
        // onError.
        long userId = UserHelper.getUserId(session);
        Response<WinePreferenceProfileBackend> response = api.getWinePreferenceProfile(userId).execute();

        if (!response.isSuccessful()) {
            callback.onError();
            return;
        }

        WinePreferenceProfileBackend winePreferenceProfile = response.body();
        try {
            // Cache preferences
            WinePreferenceCache.save(userId, winePreferenceProfile);

            // Only preferences whose object type matches this band's category are candidates; a
            // null or empty list falls through to onError.
            if (winePreferenceProfile.interested != null && !winePreferenceProfile.interested.isEmpty()) {
                List<UserWinePreferenceBackend> l = new ArrayList<>();
                for (UserWinePreferenceBackend u : winePreferenceProfile.interested) {
                    if (category.objectType.equals(u.objectTypeId))
                        l.add(u);
                }

                if (!l.isEmpty()) {
                    // Shuffling and then taking the first item picks one candidate at random, so
                    // repeated loads can show different objects.
                    Collections.shuffle(l);

                    final UserWinePreferenceBackend u = l.get(0);
                    objectId = u.objectId;

                    if (TasteCategory.GRAPE.equals(category)) {
                        Response<GrapeDeepdive> winePrefGrapeResp = api.getGrape(objectId).execute();
                        if (winePrefGrapeResp.isSuccessful()) {
                            grape = winePrefGrapeResp.body();
                        }
                    }
                    reasonLabel = getRecommendationReason();
                    // Preferences from ratings, or declared by the user, give the because-you-like
                    // title; all others give the interested title.
                    becauseLiked = Source.RATINGS.equals(u.source) || TypeOf.DECLARED.equals(u.typeOf);

                    String country = ApiClient.getCountryCode();
                    java.util.Currency currency;

                    ExploreRepositoryImpl repository = new ExploreRepositoryImpl(api);
                    ExploreRepositoryImpl.ExploreRequestValues.Builder builder = new ExploreRepositoryImpl.ExploreRequestValues.Builder(true);
                    // Only the id list that matches the category holds objectId; the other two
                    // stay null.
                    builder.countryStyleIds = (TasteCategory.STYLE.equals(category)) ? Collections.singletonList(objectId) : null;
                    builder.countryGrapeIds = (TasteCategory.GRAPE.equals(category)) ? Collections.singletonList(objectId) : null;
                    builder.countryRegionIds = (TasteCategory.REGION.equals(category)) ? Collections.singletonList(objectId) : null;
                    currency = AppUtils.resolveCurrency();
                    builder.currencyCode = currency;
                    builder.country = country;
                    builder.minRating = 0;
                    // For grapes, the query is limited to varietal wines.
                    builder.grapeFilter = TasteCategory.GRAPE.equals(category) ? GrapeFilter.VARIETAL : null;
                    builder.sortAscending = Boolean.FALSE;
                    builder.showOffersOnly = false;
                    builder.priceAvailabilityType = PriceAvailabilityType.xdo;

                    builder.prepare();
                    Response<ExploreResult> exploreResponse = repository.fetchExplore(new ExploreRepositoryImpl.ExploreRequestValues(builder));
                    if (exploreResponse.isSuccessful() && exploreResponse.body() != null) {
                        ExploreResult exploreResult = exploreResponse.body();
                        // The first query, with a price-availability type, is accepted only with
                        // at least 5 matches and more than one usable vintage. For example, 4
                        // matches moves on to the fallback.
                        if (exploreResult.records_matched >= 5 && setupPresenter(exploreResult)) {
                            callback.onSuccess(presenter);
                            return;
                        }
                    }

                    // The fallback drops the price-availability filter and needs no minimum match
                    // count, only setupPresenter's rule of more than one vintage.
                    builder.priceAvailabilityType = null;
                    builder.prepare();

                    // Fallback if not enough records.
                    exploreResponse = repository.fetchExplore(new ExploreRepositoryImpl.ExploreRequestValues(builder));

                    if (exploreResponse.isSuccessful() && setupPresenter(exploreResponse.body())) {
                        callback.onSuccess(presenter);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("t0", "Exception", e);
        }

        // Reached when no candidate exists, when both queries fail or yield too few vintages, or
        // after a logged exception.
        callback.onError();
    }

    /**
     * Returns true only when more than one vintage card results. A single vintage or a null result
     * leaves presenter unchanged.
     */
    public final boolean setupPresenter(ExploreResult exploreResult) {
        if (exploreResult != null) {
            ArrayList vintageCardDatas = VintageHelper.saveAllVintages(PriceAvailabilityHelper.map(exploreResult, true).items);

            if (vintageCardDatas.size() > 1) {
                presenter = new VintageListAdapter(activity, ScanSource.MARKET_TASTE_PREFERENCE, false, getBandSource());
                presenter.setVintages(vintageCardDatas);
                presenter.showInBand = true;
                // selectedPosition takes the band's header count, the same value passed to
                // trackBandShown.
                presenter.selectedPosition = getHeaderCount();
                presenter.bandType = getBandType();

                // Cache failures are swallowed so they cannot stop the band from showing.
                try {
                    ExploreCache.cacheVintages(vintageCardDatas);
                } catch (Exception ignored) {}

                return true;
            }
        }
        return false;
    }

    @Override
    public final String getTitle() {
        if (becauseLiked) {
            return activity.getString(R.string.because_you_like_wine, reasonLabel);
        }

        return activity.getString(R.string.taste_preference_interested, reasonLabel);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ElbeVikBinder.BandViewHolder bandViewHolder = (ElbeVikBinder.BandViewHolder) holder;
        trackBandShown(getHeaderCount(), "Layout", "Perfect Bottles");
    }

    /**
     * Ties each category to the label used in the band type text and to the object type that
     * preferences are filtered by.
     */
    public enum TasteCategory {
        STYLE("style", ObjectTypeId.STYLE), GRAPE("grape", ObjectTypeId.GRAPE), REGION("region", ObjectTypeId.REGION);

        public final String label;
        public final ObjectTypeId objectType;

        TasteCategory(String label, ObjectTypeId objectType) {
            this.label = label;
            this.objectType = objectType;
        }
    }
}
