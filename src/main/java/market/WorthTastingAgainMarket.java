/*
 * Loads a band of the user's top-rated cellar wines that can currently be bought. onLoadError maps
 * each vintage id from CellarQueries.getTopRatedUserVintages to the user's own rating. It fetches
 * price availability for entries that have both a server id and a loaded vintage, and keeps each
 * locally known vintage whose price type qualifies. If at least two remain, up to 50 go into a
 * VintageListAdapter that also carries the ratings and user vintages and hides its top and bottom
 * rows. Every other path ends in onError.
 */
package market;

import androidx.fragment.app.FragmentActivity;

import adapters.EnumMapBindAdapter;
import callbacks.ResultCallback;
import app.di2.CellarQueries;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;
import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.defaults.UserHelper;
import app.feed2.VintageListAdapter;
import app.useranalysis.SectionType2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class WorthTastingAgainMarket extends SimilarScannedWinesMarket {

  public final int titleRes = R.string.restock_your_favorites;

  public WorthTastingAgainMarket(EnumMapBindAdapter adapterContext, FragmentActivity activity,
    boolean visible) {
    super(adapterContext, activity, visible);
  }

  @Override public final String getBandType() {
    return "Worth tasting again";
  }

  @Override public final SectionType2 getBandSource() {
    return SectionType2.WORTH_TASTING_AGAIN;
  }

  @Override public final synchronized void onLoadError(ResultCallback resultCallback)
    throws IOException {
    if (!UserHelper.hasMarketFeatures()) {
      resultCallback.onError();
      return;
    }
    final List<UserVintage> userVintages = CellarQueries.getTopRatedUserVintages();
    final List<Vintage> results = new ArrayList<>();
    // A LinkedHashMap keeps the order in which getTopRatedUserVintages returned the entries.
    LinkedHashMap<Long, Float> ratings = new LinkedHashMap<>();
    ratings.clear();

    if (!userVintages.isEmpty()) {

      // At most 500 ratings are recorded, e.g. 600 entries fill the map with the first 500, while
      // the price request below still covers all 600. An entry without a local review records 0.0,
      // and a repeated vintage id keeps the later rating.
      for (int i = 0; i < userVintages.size() && i < 500; i++) {
        ratings.put(userVintages.get(i).getVintage_id(),
          userVintages.get(i).getLocal_review() != null ? userVintages
            .get(i)
            .getLocal_review()
            .getRating() : 0.0f);
      }
      final List<Long> vintageIds = new ArrayList<>();
      for (UserVintage userVintage : userVintages) {
        // An entry also needs its local vintage loaded to join the price request.
        if (userVintage.getVintage_id() != null && userVintage.getLocal_vintage() != null) {
          vintageIds.add(userVintage.getVintage_id());
        }
      }
      final PriceAvailabilityResponse priceAvailabilityResponse =
        PriceAvailabilityHelper.fetchPriceAvailability(vintageIds);
      if (priceAvailabilityResponse == null || priceAvailabilityResponse.vintages == null) {
        resultCallback.onError();
        return;
      }
      DatabaseHelper.beginNonExclusiveTransaction();
      try {
        // results follow the iteration order of the response map, not the user's ranking.
        for (long vintageId : priceAvailabilityResponse.vintages.keySet()) {
          final Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
          if (vintage == null) {
            continue;
          }
          final PriceAvailabilityBackend availabilityBackend =
            priceAvailabilityResponse.vintages.get(vintageId);
          // Applied to every locally known vintage before the price-type check, so vintages that
          // are not shown still get their availability updated.
          PriceAvailabilityHelper.applyPriceAvailability(vintageId, availabilityBackend,
            priceAvailabilityResponse.market);
          if (availabilityBackend != null
            && availabilityBackend.price != null
            && PriceAvailabilityHelper.priceTypes.contains(
            availabilityBackend.price.type)) {
            // Unlike the wishlist band, the user's own vintage is added, not the vintage named by
            // the availability entry.
            results.add(vintage);
          }
        }
        DatabaseHelper.setTransactionSuccessful();
      } finally {
        DatabaseHelper.endTransaction();
      }
      // Fewer than two qualifying wines fall through to the onError call after this block.
      if (results.size() >= 2) {

        if (results.size() > 50) {
          // No sorting happens first, so the 50 kept are the first 50 in response-map order.
          results.subList(50, results.size()).clear();
        }

        ExploreCache.cacheVintages(results);

        final VintageListAdapter presenter =
          new VintageListAdapter(activity, ScanSource.MARKET_WORTH_TASTING_AGAIN,
            false, SectionType2.WORTH_TASTING_AGAIN);
        presenter.setVintages(results);
        presenter.title = getBandType();
        presenter.setUserVintages(userVintages);
        // The ratings map is handed to the adapter as it is, including the 500-entry limit and 0.0
        // for unreviewed wines.
        presenter.userRatings = ratings;
        presenter.hasHeader = true;
        presenter.hideTopRow = true;
        presenter.hideBottomRow = true;
        presenter.selectedPosition = getHeaderCount();
        resultCallback.onSuccess(new ResultHolder(presenter));
        return;
      }
    }

    resultCallback.onError();
  }

  @Override public final int getLayoutVariant() {
    return 0;
  }

  @Override public final BubblesTextureView.Scheme getScheme() {
    return BubblesTextureView.Scheme.CASH;
  }

  @Override public final String getTitle() {
    return activity.getString(titleRes);
  }
}
