/*
 * Loads a bestseller wine list for the user's market and exposes it as a band. onLoadError first
 * checks market features, then calls fetchExplore, which builds a fixed explore request and runs
 * it through the repository. It saves the returned vintages, wraps them in a VintageListAdapter
 * and passes that adapter to the callback. Every early exit calls onError: no market features, an
 * unsuccessful response, a null body or an empty list. The title names the user's US state when a
 * state code is set, and the country otherwise.
 */
package market;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.EnumMapBindAdapter;
import app.market.bands.BaseBand;
import app.market.ElbeVikBinder.BandViewHolder;
import callbacks.ResultCallback;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.CountryNames;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.UsStateUtils;
import com.soltator.helpers.VintageHelper;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.TopListFilter;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.BubblesTextureView;
import app.defaults.ExploreCache;
import app.defaults.UserHelper;
import app.api.RestProvider;
import app.api.ServiceLocator;
import app.feed2.VintageListAdapter;
import app.helpers.AppUtils;
import app.data.repo.ExploreRepositoryImpl;
import retrofit2.Response;
import app.useranalysis.SectionType2;

import java.io.IOException;
import java.util.List;

public final class BestsellersMarket extends BaseBand {

  public final FragmentActivity activity;

  /**
   * Built once in the constructor from the RestProvider that ServiceLocator returns for the
   * activity, so every fetchExplore call reuses the same REST interface.
   */
  public final ExploreRepositoryImpl exploreRepository;

  public BestsellersMarket(EnumMapBindAdapter adapterContext, FragmentActivity activity,
      boolean visible) {
    super(adapterContext, visible);
    this.activity = activity;
    final RestProvider restProvider = ServiceLocator.get(activity, RestProvider.class);
    final SoltatorGoRestInterface goRestInterface = restProvider.goRestInterface();
    this.exploreRepository = new ExploreRepositoryImpl(goRestInterface);
  }

  @Override public final String getBandType() {
    return "Bestsellers";
  }

  @Override public final SectionType2 getBandSource() {
    return SectionType2.BESTSELLERS;
  }

  /**
   * synchronized on the band, so overlapping loads run one after another and do not interleave
   * their writes to presenter. Each path that returns normally calls exactly one of onError or
   * onSuccess; an IOException from the request propagates to the caller instead of reaching the
   * callback.
   */
  @Override public final synchronized void onLoadError(ResultCallback resultCallback)
      throws IOException {

    if (!UserHelper.hasMarketFeatures()) {
      resultCallback.onError();
      return;
    }

    // The returned Response is already complete, so this call blocks the calling thread until the
    // request finishes.
    Response<ExploreResult> response = fetchExplore();
    ExploreResult result;

    if (response.isSuccessful()) {
      result = response.body();

      if (result != null) {
        // The mapped items are saved first, and the returned saved list, not the raw result, is
        // what feeds the adapter and the cache.
        final List<Vintage> wines = VintageHelper.saveAllVintages(
            PriceAvailabilityHelper.mapExploreResult(result, true).items);
        // A successful response that yields no wines still counts as failure, so an empty band is
        // never offered.
        if (wines.isEmpty()) {
          resultCallback.onError();
          return;
        }
        this.presenter =
            new VintageListAdapter(activity, ScanSource.MARKET_BESTSELLERS, false,
                SectionType2.BESTSELLERS);
        presenter.setVintages(wines);
        presenter.hasHeader = true;
        presenter.selectedPosition = getHeaderCount();
        presenter.title = getBandType();
        // Cached before onSuccess, so the cache already holds these wines when the callback runs.
        ExploreCache.cacheVintages(wines);
        resultCallback.onSuccess(presenter);
        return;
      }
    }
    resultCallback.onError();
  }

  public final Response<ExploreResult> fetchExplore() throws IOException {

    final ExploreRepositoryImpl.ExploreRequestValues.Builder builder =
        new ExploreRepositoryImpl.ExploreRequestValues.Builder(true);

    builder.currency = AppUtils.resolveCurrency();
    // null when the preference was never set; it is passed to the request unchanged.
    builder.state =
        CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
    builder.inStockFilter = true;
    // Always the first page, sorted descending, in-stock only and limited to the VC top list;
    // nothing here requests later pages.
    builder.offset = 0;
    builder.sortAscending = Boolean.FALSE;
    builder.topListFilter = TopListFilter.VC;

    final ExploreRepositoryImpl.ExploreRequestValues exploreRequestValues =
        new ExploreRepositoryImpl.ExploreRequestValues(builder);
    return exploreRepository.fetchExplore(exploreRequestValues);
  }

  @Override public final BubblesTextureView.Scheme getScheme() {
    return BubblesTextureView.Scheme.BARREL;
  }

  @Override public final String getTitle() {
    // TextUtils.isEmpty treats null and "" alike: with no state code, the country code is turned
    // into a country name; with a state code such as "CA", the state's name comes from the app
    // resources.
    return activity.getString(R.string.bestsellers_title, TextUtils.isEmpty(
        ApiClient.getStateCode()) ? CountryNames.getCountryName(ApiClient.getCountryCode())
        : UsStateUtils.getStateName(activity.getResources(), ApiClient.getStateCode()));
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    BandViewHolder bandViewHolder = (BandViewHolder) viewHolder;

    // Binding sets no views here; it only reports the band as shown, under a fixed layout label.
    trackBandShown(getHeaderCount(), "Layout", "Perfect Bottles");
  }
}
