/*
 * Loads a market's promo vintages and prepares the list that shows them. loadCountry reads the
 * stored country and state and checks the country with the backend; only then does it call
 * loadPromos. loadPromos runs an explore request, saves the returned vintages, pairs them with
 * prices and hands the callback an ExploreResultsAdapter of at most ten, or calls onError. Both
 * requests use Retrofit's blocking execute, so callers must stay off the main thread, and an
 * IOException propagates without either callback method being called. setupWines wires the
 * holder's recycler and show-all click.
 */
package app.market;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.decorations.SpaceItemDecoration;
import adapters.ExploreResultsAdapter;
import com.soltator.retrofit.ApiClient;
import app.useranalysis.SectionType2;
import app.helpers.AppUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.jsonModels.CountryManager;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import market.PromoOffersCallback;

import retrofit2.Response;

/**
 * A section for showing promo deals.
 */
public final class ExploreDealsSection {
  public String stateCode;
  public String countryCode;
  public FragmentActivity activity;
  /**
   * When set, the explore request is limited to this single id; null leaves it unfiltered.
   */
  public Long filterId;
  /**
   * Copied into the adapter's resultsPage.
   */
  public int sortOrder;
  /**
   * Copied into the adapter's searchSession.
   */
  public SectionType2 filters;
  /** Name of the band this section serves, and where that band sits in its list. */
  public String tag;
  public int headerCount;
  public SectionType2 sectionType;

  /** Checks the stored country with the backend, then loads the promos. */
  public void loadCountry(PromoOffersCallback callback) throws IOException {
    countryCode = CoreApplication.instance.getWineListPreferences()
        .getString("pref_key_country", "");
    String state = CoreApplication.instance.getWineListPreferences()
        .getString("pref_key_state", null);
    // An empty country, or a failed or bodiless country response, ends in onError without a promo
    // request.
    if (countryCode != null && !countryCode.isEmpty()) {
      SoltatorGoRestInterface restInterface = ApiClient.getService();
      String country = countryCode;
      Response<CountryManager> response = restInterface.getCountryManager(country, country, state).execute();
      if (response.isSuccessful() && response.body() != null) {
        this.loadPromos(callback);
        return;
      }
    }
    callback.onError();
  }

  /** Fetch promos from the backend and populate them. */
  public void loadPromos(PromoCallback callback) throws IOException {
    SoltatorGoRestInterface restInterface;
    {
      restInterface = ApiClient.getService();
    }
    Long id = this.filterId;
    List<Long> filterIds = null;
    if (id != null) {
      filterIds = Collections.singletonList(id);
    }
    java.util.Currency currencyCode = AppUtils.resolveCurrency();
    String stateFilter = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
    retrofit2.Call<ExploreResult> call = restInterface.exploreUWPP(
        null, null, null, null, null, null, filterIds,
        null, null, null, null, null,
        currencyCode, stateFilter,
        null, null, null, null, null, null, null, null, null, null,
        0, null, null, null, null, null, null, false,
        null, null, null, true, true,
        PriceAvailabilityType.xdo
        );

    Response<ExploreResult> response = call.execute();
    boolean loadError = true;
    if (response.isSuccessful()) {
      ExploreResult result = response.body();
      if (result != null) {
        // Gives the vintages to save and a price lookup read below by vintage id.
        PriceAvailabilityHelper.PriceLookup price = PriceAvailabilityHelper.buildPriceLookup(result, true);
        List<Vintage> vintages = VintageHelper.saveAllVintages(price.vintages);
        androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> prices = new androidx.collection.LongSparseArray<>();
        if (!vintages.isEmpty()) {
          for (Vintage v : vintages) {
            long id2 = v.getId();
            PriceAvailabilityResponse.Price p = price.prices.get(id2);
            // Only vintages with a price entry get into the map, which covers the full saved list,
            // not just the shown slice.
            if (p != null) {
              prices.put(v.getId(), p);
            }
          }

          // Caps the shown list at ten. Example: 25 saved vintages show 10, while 4 show all 4.
          int length = 10;
          if (length > vintages.size()) {
            length = vintages.size();
          }
          List<Vintage> subList = vintages.subList(0, length);
          ExploreResultsAdapter adapter = new ExploreResultsAdapter(this.activity, ScanSource.MARKET_DEALS);
          adapter.scrollListenerAdded = true;
          int itemCount = subList.size();
          adapter.priceAvailabilities = prices;
          adapter.visibleCount = itemCount;
          adapter.bandType = "Promo offers";
          adapter.addVintages(subList);
          adapter.highlightPrices = true;
          adapter.showPriceOnly = true;
          adapter.setPrices(prices);
          adapter.resultsPage = this.sortOrder;
          adapter.searchSession = this.filters;
          MarketBackend mb = result.market;
          if (mb != null) {
            // The currency comes from the market's code when present, otherwise null.
            adapter.currency = mb.currency != null ? java.util.Currency.getInstance(mb.currency) : null;
          }
          callback.onLoaded(adapter);
          loadError = false;
        }
      }
    }
    // Reached for an unsuccessful response, a null body or no saved vintages.
    if (loadError) {
      callback.onError();
    }
  }

  /** Shared setup for promo list recycler view. */
  public void setupWines(PromoViewHolder holder) {
    RecyclerView winesView = holder.winesView;
    // Nested scrolling is off so scrolling is left to the enclosing container.
    winesView.setNestedScrollingEnabled(false);
    winesView.setHasFixedSize(true);
    winesView.addItemDecoration(new SpaceItemDecoration(this.activity, 12));
    androidx.recyclerview.widget.PagerSnapHelper helper = new androidx.recyclerview.widget.PagerSnapHelper();
    // Makes the list settle on one item per fling, like a pager.
    helper.attachToRecyclerView(winesView);
    app.clicks2.DispatchingClickListener click = new app.clicks2.DispatchingClickListener(
      14,
      this,
      holder
    );
    // The show-all click goes through DispatchingClickListener, which gets this section and the
    // holder.
    holder.showAllView.setOnClickListener(click);
  }

  public static class PromoViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView winesView;
    public final TextView promosTitle;
    public final TextView promosSubtitle;
    public final TextView showAllView;

    public PromoViewHolder(View view) {
      super(view);
      winesView = view.findViewById(R.id.wines);
      promosTitle = view.findViewById(R.id.promos_title);
      promosSubtitle = view.findViewById(R.id.promos_subtitle);
      showAllView = view.findViewById(R.id.show_all);
    }
  }

  /** A promo holder as a band names it: recycler is its wine list. */
  public static final class DealsHolder extends PromoViewHolder {
    public final RecyclerView recycler;

    public DealsHolder(View view) {
      super(view);
      // An alias for winesView, the same recycler.
      recycler = winesView;
    }
  }

  public interface PromoCallback {
    void onLoaded(ExploreResultsAdapter adapter);
    void onError();
  }

  /** A PromoCallback told of a loaded list through onSuccess. */
  public interface DealsCallback extends PromoCallback {
    void onSuccess(ExploreResultsAdapter adapter);

    /**
     * Implementers only write onSuccess and onError; a loaded adapter reaches onSuccess through
     * this default.
     */
    @Override
    default void onLoaded(ExploreResultsAdapter adapter) {
      onSuccess(adapter);
    }
  }
}
