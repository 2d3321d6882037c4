package app.market;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.decorations.SpaceItemDecoration;
import adapters.ExploreResultsAdapter;
import app.network.RestClient;
import app.useranalysis.SearchSession;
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

import q40.y_2;

/**
 * A section for showing promo deals.
 */
public final class ExploreDealsSection {
  public String stateCode;
  public String countryCode;
  public FragmentActivity activity;
  public Long filterId;
  public int sortOrder;
  public SearchSession filters;

  /** Checks the stored country with the backend, then loads the promos. */
  public void loadCountry(PromoOffersCallback callback) throws IOException {
    countryCode = CoreApplication.instance.getWineListPreferences()
        .getString("pref_key_country", "");
    String state = CoreApplication.instance.getWineListPreferences()
        .getString("pref_key_state", null);
    if (countryCode != null) {
      SoltatorGoRestInterface restInterface = RestClient.createRestInterface();
      String country = countryCode;
      y_2<CountryManager> response = restInterface.getCountryManager(country, country, state).a();
      // Only a successful response with a body counts; the body's content is not inspected.
      if (response.d() && response.b != null) {
        this.loadPromos(callback);
        return;
      }
    }
    // Reached when there is no country or the lookup fails; promos are then not requested.
    callback.onError();
  }

  /** Fetch promos from the backend and populate them. */
  public void loadPromos(PromoCallback callback) throws IOException {
    SoltatorGoRestInterface restInterface;
    {
      restInterface = RestClient.createRestInterface();
    }
    Long id = this.filterId;
    List<Long> filterIds = null;
    // A null filter id sends no filter list at all, not an empty list.
    if (id != null) {
      filterIds = Collections.singletonList(id);
    }
    String currencyCode = AppUtils.resolveCurrency();
    String stateFilter = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
    q40.b_2<ExploreResult> call = restInterface.exploreUWPP(
        null, null, null, null, null, null, filterIds,
        null, null, null, null, null,
        currencyCode, stateFilter,
        null, null, null, null, null, null, null, null, null, null,
        0, null, null, null, null, null, null, false,
        null, null, null, true, true,
        PriceAvailabilityType.xdo
        );

    y_2<ExploreResult> response = call.a();
    boolean loadError = true;
    if (response.d()) {
      ExploreResult result = response.b;
      if (result != null) {
        PriceAvailabilityHelper.PriceLookup price = PriceAvailabilityHelper.buildPriceLookup(result, true);
        List<Vintage> vintages = VintageHelper.saveAllVintages(price.vintages);
        u0.l_2<PriceAvailabilityResponse.Price> prices = new u0.l_2<>();
        // Vintages without a price in the lookup are still listed, just without a price entry.
        if (!vintages.isEmpty()) {
          for (Vintage v : vintages) {
            long id2 = v.getId();
            PriceAvailabilityResponse.Price p = price.prices.e(id2);
            if (p != null) {
              prices.i(v.getId(), p);
            }
          }

          // At most 10 vintages are shown: 25 saved gives 10, 4 saved gives 4.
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
          int order = this.sortOrder;
          adapter.resultsPage = order;
          SearchSession session = this.filters;
          adapter.searchSession = session;
          MarketBackend mb = result.market;
          if (mb != null) {
            adapter.currency = mb.currency;
          }
          // Reached only with at least one saved vintage.
          callback.onLoaded(adapter);
          loadError = false;
        }
      }
    }
    // Covers an unsuccessful response, a null body and an empty vintage list.
    if (loadError) {
      callback.onError();
    }
  }

  /** Shared setup for promo list recycler view. */
  public void setupWines(PromoViewHolder holder) {
    RecyclerView winesView = holder.winesView;
    winesView.setNestedScrollingEnabled(false);
    winesView.setHasFixedSize(true);
    winesView.addItemDecoration(new SpaceItemDecoration(this.activity, 12));
    androidx.recyclerview.widget.y_2 helper = new androidx.recyclerview.widget.y_2();
    helper.a(winesView);
    z9.d_2 click = new z9.d_2(
      14,
      this,
      holder
    );
    holder.showAllView.setOnClickListener(click);
  }

  public static final class PromoViewHolder extends RecyclerView.c0_2 {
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

  public interface PromoCallback {
    void onLoaded(ExploreResultsAdapter adapter);
    void onError();
  }
}
