/*
 * Loads one page of explore results for ExploreResultsActivity. It reads filters from the intent
 * extras and reconciles the price bounds with the stored price range. It then builds the
 * activity's SearchFilters, calls the explore API and saves the matched vintages to the local
 * database. Finally it tracks analytics and passes the results to ExploreResultsRunnable on the UI
 * thread. Facet listeners first get a sticky FacetsFilter with no facets and false. After the
 * request they get one with the activity's facets and true. The activity's searchFilters,
 * recordsMatched, facets and resultsAdapter are read and written along the way.
 */
package app.callbacks2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.AnalyticsTracker;
import database.DatabaseHelper;
import app.dispatch2.TaskRunnable;
import app.events.FacetsFilter;
import app.events.ValueEvent;
import app.helpers.AppUtils;
import app.model.offer.PriceRangeHelper;
import app.search3.SearchFilters;
import adapters.ExploreResultsAdapter;

import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.helpers.BuyingOptionsSource;
import com.soltator.helpers.ExploreApi;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.VintageHelper;
import com.soltator.models.ExplorePriceCountTracking;
import com.soltator.models.PairF;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public final class ExploreResultsLoader implements Runnable {
  /**
   * Activity whose intent, adapter, filters and counters this loader reads and writes; every
   * result lands in its fields.
   */
  public final ExploreResultsActivity activity;
  
  /**
   * Page index; the request offset is the page times 50, e.g. page 2 starts at result 100.
   */
  public final long page;
  
  public ExploreResultsLoader(ExploreResultsActivity paramExploreResultsActivity, long paramLong) {
    this.activity = paramExploreResultsActivity;
    this.page = paramLong;
  }
  
  @Override
  public final void run() {
    long l = this.page;
    int i = ExploreResultsActivity.DEFAULT_INDEX;
    ExploreResultsActivity exploreResultsActivity = this.activity;
    // Collects price counts while results are mapped; its tracking arguments are appended to the
    // analytics event at the end.
    ExplorePriceCountTracking explorePriceCountTracking = new ExplorePriceCountTracking();
    // Posted before any work so facet listeners see a reset. Each exit from the request block
    // below reposts a FacetsFilter with the activity's facets and true.
    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FacetsFilter(null, false));
    Bundle bundle = exploreResultsActivity.getIntent().getExtras();
    Float priceMin;
    Float priceMax;
    Currency currency;
    boolean vcOnly;
    List foods;
    List styles;
    List grapes;
    ArrayList<Integer> types;
    List bottleSizeIds;
    List regions;
    Float minRating;
    Boolean wsa;
    Integer wsaYear;
    Boolean natural;
    List wineYears;
    List countries;
    // Each filter is read only when its key is present and stays null otherwise. A missing bundle
    // gives the same all-null result, with vcOnly false.
    if (bundle != null) {
      styles = bundle.containsKey("styles") ? (List)bundle.getSerializable("styles") : null;
      List wineTypes;
      // Wine types arrive as WineType values and are sent as their number() integers; an absent or
      // null list leaves types null.
      if (bundle.containsKey("types") && (wineTypes = (List)bundle.getSerializable("types")) != null) {
        types = new ArrayList<>(wineTypes.size());
        for (WineType wineType : (List<WineType>)wineTypes)
          types.add(Integer.valueOf(wineType.number())); 
      } else {
        types = null;
      } 
      if (bundle.containsKey("countries")) {
        countries = (List)bundle.getSerializable("countries");
      } else {
        countries = null;
      } 
      grapes = bundle.containsKey("grapes") ? (List)bundle.getSerializable("grapes") : null;
      foods = bundle.containsKey("foods") ? (List)bundle.getSerializable("foods") : null;
      if (bundle.containsKey("regions")) {
        regions = (List)bundle.getSerializable("regions");
      } else {
        regions = null;
      } 
      bottleSizeIds = bundle.containsKey("bottle_size_ids") ? (List)bundle.getSerializable("bottle_size_ids") : null;
      if (bundle.containsKey("min_rating")) {
        minRating = Float.valueOf(bundle.getFloat("min_rating", 0.0F));
      } else {
        minRating = null;
      } 
      if (bundle.containsKey("wine_years")) {
        wineYears = (List)bundle.getSerializable("wine_years");
      } else {
        wineYears = null;
      } 
      wsa = bundle.containsKey("wsa") ? (Boolean)bundle.getSerializable("wsa") : null;
      wsaYear = bundle.containsKey("wsa_year") ? (Integer)bundle.getSerializable("wsa_year") : null;
      if (bundle.containsKey("natural")) {
        natural = (Boolean)bundle.getSerializable("natural");
      } else {
        natural = null;
      } 
      if (bundle.containsKey("price_min")) {
        priceMin = Float.valueOf(bundle.getFloat("price_min", 0.0F));
      } else {
        priceMin = null;
      } 
      if (bundle.containsKey("price_max")) {
        priceMax = Float.valueOf(bundle.getFloat("price_max", Float.MAX_VALUE));
      } else {
        priceMax = null;
      } 
      if (bundle.containsKey("currency")) {
        currency = (Currency)bundle.getSerializable("currency");
      } else {
        currency = null;
      } 
      if (bundle.containsKey("vc_only")) {
        vcOnly = bundle.getBoolean("vc_only", false);
      } else {
        vcOnly = false;
      } 
      // recent_history_currency replaces the chosen currency only when a currency was given, both
      // codes are non-empty and they differ. For example, EUR given with USD in history yields
      // USD.
      if (bundle.containsKey("recent_history_currency")) {
        Currency currency1 = (Currency)bundle.getSerializable("recent_history_currency");
        if (currency != null && !TextUtils.isEmpty(currency.getCurrencyCode()) && !TextUtils.isEmpty(currency1.getCurrencyCode()) && !currency1.getCurrencyCode().equals(currency.getCurrencyCode()))
          currency = currency1; 
      } 
    } else {
      currency = null;
      minRating = null;
      priceMin = null;
      priceMax = null;
      vcOnly = false;
      styles = null;
      regions = null;
      types = null;
      countries = null;
      grapes = null;
      foods = null;
      wineYears = null;
      wsa = null;
      wsaYear = null;
      natural = null;
      bottleSizeIds = null;
    } 
    PriceRange priceRange = PriceRangeHelper.getPriceRange(false);
    // With no currency in the extras, the currency resolved by AppUtils is used.
    if (currency == null)
      currency = AppUtils.resolveCurrency(); 
    // Explicit bounds win when both are given, or in xdoOnly mode when at least one is given. They
    // are rounded into the stored range and saved, e.g. 12.6 becomes 13. A missing side keeps its
    // stored value.
    if ((priceMin != null && priceMax != null) || (exploreResultsActivity.xdoOnly && (priceMin != null || priceMax != null))) {
      // Without a stored range nothing is saved, but the bounds from the extras are still used for
      // the query.
      if (priceRange != null && priceRange.price_range != null) {
        priceRange.currency = currency;
        Range range = priceRange.price_range;
        range.minimum = (priceMin != null) ? Math.round(priceMin.floatValue()) : range.minimum;
        Range range1 = priceRange.price_range;
        range1.maximum = (priceMax != null) ? Math.round(priceMax.floatValue()) : range1.maximum;
        PriceRangeHelper.savePriceRange(priceRange);
      } 
    } else if (priceRange != null) {
      Range range = priceRange.price_range;
      if (range != null) {
        // Fall back to the stored price range and publish it to the intent and adapter
        priceMin = Float.valueOf((float)range.minimum);
        priceMax = Float.valueOf((float)priceRange.price_range.maximum);
        // Writing the bounds back into the intent means the next run finds both of them and takes
        // the saving branch above.
        exploreResultsActivity.getIntent().putExtra("price_min", priceMin);
        exploreResultsActivity.getIntent().putExtra("price_max", priceMax);
        ExploreResultsAdapter exploreResultsAdapter = exploreResultsActivity.resultsAdapter;
        exploreResultsAdapter.minPrice = priceMin;
        exploreResultsAdapter.maxPrice = priceMax;
        // The adapter receives the same bounds, then a TaskRunnable for the activity is posted to
        // its uiTaskQueue.
        TaskRunnable taskRunnable = new TaskRunnable(exploreResultsActivity, 17);
        exploreResultsActivity.uiTaskQueue.post(taskRunnable);
      } 
    } 
    // vc_only, or a merchant_type equal to vc's name, selects vc. xdoOnly overrides both with xdo.
    // Otherwise no availability filter is set.
    PriceAvailabilityType priceAvailabilityType = Boolean.TRUE.equals(Boolean.valueOf(vcOnly)) ? PriceAvailabilityType.vc : null;
    if (bundle != null && bundle.containsKey("merchant_type")) {
      PriceAvailabilityType vc = PriceAvailabilityType.vc;
      if (vc.toString().equals(bundle.getString("merchant_type", null)))
        priceAvailabilityType = vc; 
    } 
    if (exploreResultsActivity.xdoOnly)
      priceAvailabilityType = PriceAvailabilityType.xdo; 
    ArrayList<Vintage> vintages;
    androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> prices;
    List<VintageBackend> vintageBackends;
    MarketBackend marketBackend;
    try {
      PairF acidity;
      PairF fizziness;
      PairF intensity;
      PairF sweetness;
      PairF tannin;
      // Taste ranges come from a WineExplorerSearch extra when present; otherwise all five stay
      // null.
      if (bundle != null && bundle.containsKey("we_search")) {
        WineExplorerSearch wineExplorerSearch = (WineExplorerSearch)bundle.getSerializable("we_search");
        acidity = wineExplorerSearch.getAcidity();
        fizziness = wineExplorerSearch.getFizziness();
        intensity = wineExplorerSearch.getIntensity();
        sweetness = wineExplorerSearch.getSweetness();
        tannin = wineExplorerSearch.getTannin();
      } else {
        tannin = null;
        acidity = null;
        fizziness = null;
        intensity = null;
        sweetness = null;
      } 
      // The new SearchFilters is stored on the activity before it is filled, so the activity's
      // reference changes even if the request later fails.
      SearchFilters searchFilters = new SearchFilters();
      exploreResultsActivity.searchFilters = searchFilters;
      searchFilters.regionId = exploreResultsActivity.regionId;
      searchFilters.countryId = exploreResultsActivity.countryId;
      if (minRating != null)
        searchFilters.setRating(minRating); 
      // minRatingCount and maxRatingCount take the price bounds, with 0 when a bound is null.
      exploreResultsActivity.searchFilters.minRatingCount = (priceMin != null) ? priceMin.floatValue() : 0.0F;
      exploreResultsActivity.searchFilters.maxRatingCount = (priceMax != null) ? priceMax.floatValue() : 0.0F;
      SearchFilters searchFilters1 = exploreResultsActivity.searchFilters;
      searchFilters1.currency = currency;
      searchFilters1.priceRange = acidity;
      searchFilters1.ratingRange = fizziness;
      searchFilters1.abvRange = intensity;
      searchFilters1.sweetnessRange = sweetness;
      searchFilters1.acidityRange = tannin;
      // vintage is 0 in xdoOnly mode and the application's default limit otherwise.
      searchFilters1.vintage = exploreResultsActivity.xdoOnly ? 0 : CoreApplication.getDefaultLimit().intValue();
      SearchFilters searchFilters2 = exploreResultsActivity.searchFilters;
      searchFilters2.priceAvailability = priceAvailabilityType;
      searchFilters2.sortOrder = exploreResultsActivity.sortOrder;
      // 50 results per page
      retrofit2.Response response = ExploreApi.explore(exploreResultsActivity.exploreClient, (int)l * 50, 50, searchFilters2, styles, regions, types, countries, grapes, foods, wineYears, wsa, wsaYear, natural, bottleSizeIds, exploreResultsActivity.resultsAdapter.sortData);
      // This early return republishes facets, like the exception path.
      if (exploreResultsActivity.isFinishing() || !response.isSuccessful()) {
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FacetsFilter(exploreResultsActivity.facets, true));
        return; 
      }
      vintages = new ArrayList<>();
      ExploreResult exploreResult = (ExploreResult)response.body();
      // A null body still counts as success: vintages stays empty, and recordsMatched and facets
      // keep their previous values.
      if (exploreResult != null) {
        marketBackend = exploreResult.market;
        // Mapping happens only when the response carries a market with a currency. Otherwise no
        // vintages are saved and only the count and facets are kept.
        if (marketBackend != null && marketBackend.currency != null) {
          // The mapper gets the matches, the market, the price tracker, whether no region is set,
          // and the explore settings. It returns the vintages to save plus their prices keyed by
          // long id.
          PriceAvailabilityHelper.MappingResult mappingResult = PriceAvailabilityHelper.map(exploreResult.matches, marketBackend, explorePriceCountTracking, exploreResultsActivity.regionId == null, exploreResultsActivity.exploreSettings);
          vintageBackends = mappingResult.vintages;
          prices = mappingResult.prices;
        } else {
          marketBackend = null;
          prices = null;
          vintageBackends = null;
        } 
        exploreResultsActivity.recordsMatched = exploreResult.records_matched;
        exploreResultsActivity.facets = exploreResult.facets;
        // The match count is posted as a plain event, while facets go out sticky so that later
        // subscribers still receive them.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ValueEvent(exploreResultsActivity.recordsMatched));
      } else {
        prices = null;
        vintageBackends = null;
        marketBackend = null;
      } 
      org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FacetsFilter(exploreResultsActivity.facets, true));
    } catch (Exception exception) {
      Log.e("ExploreResultsActivity", "Exception: " + exception);
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
      org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FacetsFilter(exploreResultsActivity.facets, true));
      return;
    } 
    // All returned vintages are saved in one transaction. It is marked successful only if the loop
    // completes, and endTransaction runs in every case.
    if (vintageBackends != null && !vintageBackends.isEmpty()) {
      DatabaseHelper.beginNonExclusiveTransaction();
      try {
        for (VintageBackend vintageBackend : vintageBackends) {
          VintageHelper.saveVintageBackend(vintageBackend, false);
          // A backend whose id equals the excluded_wine_id extra is still saved but left out of
          // the list, and recordsMatched drops by one to match.
          if (exploreResultsActivity.getIntent().hasExtra("excluded_wine_id") && 
            exploreResultsActivity.getIntent().getLongExtra("excluded_wine_id", 0L) == vintageBackend.getId()) {
            exploreResultsActivity.recordsMatched--;
            continue;
          } 
          // Each vintage is reloaded through the DAO after saving, so the list holds the stored
          // entity rather than the backend object.
          vintages.add(DatabaseHelper.getVintageDao2().load(Long.valueOf(vintageBackend.getId())));
        } 
        DatabaseHelper.setTransactionSuccessful();
      } finally {
        DatabaseHelper.endTransaction();
      } 
    } 
    // Analytics arguments alternate key and value, e.g. "Page" followed by the page number.
    ArrayList arrayList = new ArrayList<>();
    arrayList.add("Number of results");
    arrayList.add(Integer.valueOf(exploreResultsActivity.recordsMatched));
    arrayList.add("Main filter");
    arrayList.add(Boolean.valueOf((bundle != null && bundle.containsKey("main_filter"))));
    // The source pair is added only when a storefront merchant is set.
    if (exploreResultsActivity.storefrontMerchant != null) {
      arrayList.add("Source");
      BuyingOptionsSource buyingOptionsSource = BuyingOptionsSource.BUYING_OPTIONS;
      arrayList.add("Merchant Storefront");
    } 
    arrayList.add("Page");
    arrayList.add(Long.valueOf(l));
    // The tracker's arguments, filled during mapping, are appended together with the final vintage
    // count.
    arrayList.addAll(explorePriceCountTracking.getTrackingArgs(vintages.size()));
    exploreResultsActivity.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.EXPLORER_SEARCH_RESULTS_SCREEN_SHOW, (Serializable[])arrayList.toArray(new Serializable[0]));
    exploreResultsActivity.resultCountView.setDto(exploreResultsActivity.recordsMatched);
    // Results reach ExploreResultsRunnable only if the activity is not finishing. Market and
    // prices may be null here.
    if (!exploreResultsActivity.isFinishing())
      exploreResultsActivity.runOnUiThread(new ExploreResultsRunnable(exploreResultsActivity, marketBackend, vintages, prices, l)); 
  }
}
