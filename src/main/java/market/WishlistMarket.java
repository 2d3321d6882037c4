/*
 * Loads a band of the user's wishlisted wines that can currently be bought. onLoadError reads the
 * wishlisted entries and records each wishlisting date in wishlistedAt. It then fetches price
 * availability for their vintage ids and, inside one database transaction, collects the vintage
 * each qualifying price points to, loaded locally or fetched from the API and saved. It needs at
 * least two wishlisted entries and two collected wines. The list is sorted with a
 * DispatchingComparator bound to this band, capped at 50, cached and passed to the callback in a
 * ResultHolder. getActionUri always returns null.
 */
package market;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import adapters.EnumMapBindAdapter;
import callbacks.ResultCallback;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.BubblesTextureView;
import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.defaults.UserHelper;
import app.feed2.VintageListAdapter;
import ordering.DispatchingComparator;
import retrofit2.Response;
import app.useranalysis.SectionType2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class WishlistMarket extends SimilarScannedWinesMarket {

  public final int titleRes = R.string.from_your_wish_list;

  /**
   * Maps a vintage id to its wishlisting date. Each collected alternate vintage also gets the
   * original's date under its own id, so every item in the list has an entry under its own id.
   */
  public final HashMap<Long, Date> wishlistedAt = new HashMap<>();

  public WishlistMarket(EnumMapBindAdapter adapterContext, FragmentActivity activity,
    boolean visible) {
    super(adapterContext, activity, visible);
  }

  @Override public final String getBandType() {
    return "From your wishlist";
  }

  @Override public final SectionType2 getBandSource() {
    return SectionType2.WINES_FROM_YOUR_WISH_LIST;
  }

  @Override public final synchronized void onLoadError(ResultCallback resultCallback)
    throws IOException {
    if (!UserHelper.hasMarketFeatures()) {
      resultCallback.onError();
      return;
    }
    final List<Vintage> items = new ArrayList<>();

    final List<UserVintage> userVintages =
      DatabaseHelper.getUserVintageDao2().queryBuilder().where(
        UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
        UserVintageDao.Properties.Wishlisted_at.isNotNull()).list();
    for (UserVintage userVintage : userVintages) {
      // Filled before the size check, so a load that then fails still leaves these dates recorded;
      // a null vintage id becomes a null key, which HashMap accepts.
      wishlistedAt.put(userVintage.getVintage_id(), userVintage.getWishlisted_at());
    }
    // One wishlisted wine is not enough; the band fails before any network call.
    if (userVintages.size() < 2) {
      resultCallback.onError();
      return;
    }
    final List<Long> vintageIds = new ArrayList<>();
    for (UserVintage userVintage : userVintages) {
      // Entries without a server id are left out of the price request.
      if (userVintage.getVintage_id() != null) {
        vintageIds.add(userVintage.getVintage_id());
      }
    }
    final PriceAvailabilityResponse priceAvailabilityResponse =
      PriceAvailabilityHelper.fetchPriceAvailability(vintageIds);
    if (priceAvailabilityResponse == null || priceAvailabilityResponse.vintages == null) {
      resultCallback.onError();
      return;
    }
    // Success is marked only after every returned vintage is processed, and endTransaction runs in
    // the finally block whether or not the loop throws.
    DatabaseHelper.beginNonExclusiveTransaction();
    try {
      for (long vintageId : priceAvailabilityResponse.vintages.keySet()) {
        final Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
        // Vintages unknown to the local database are skipped and get no price update.
        if (vintage == null) {
          continue;
        }
        final PriceAvailabilityBackend availabilityBackend =
          priceAvailabilityResponse.vintages.get(vintageId);
        // Applied to every locally known vintage before the price-type check, so vintages left out
        // of the band still get their availability updated.
        PriceAvailabilityHelper.applyPriceAvailability(vintageId, availabilityBackend,
          priceAvailabilityResponse.market);
        // Only prices whose type is in priceTypes qualify. The wine shown is
        // availabilityBackend.vintage, loaded by its own id, which need not be the wishlisted
        // vintage.
        if (availabilityBackend != null
          && availabilityBackend.price != null
          && PriceAvailabilityHelper.priceTypes.contains(
          availabilityBackend.price.type)) {
          Vintage alternateVintage =
            DatabaseHelper.getVintageDao2().load(availabilityBackend.vintage.id);
          if (alternateVintage == null) {
            // A blocking request by the wishlisted wine's id and the alternate's year; the result
            // is saved and then reloaded from the database, so the list holds a database entity.
            final Response<VintageBackend> body =
              ApiClient.getService()
                .getVintage(vintage.getWine_id(), availabilityBackend.vintage.year)
                .execute();
            if (body.isSuccessful()) {
              final VintageBackend vintageBackend = body.body();
              VintageHelper.saveVintageBackend(vintageBackend, false);
              alternateVintage =
                DatabaseHelper.getVintageDao2().load(vintageBackend.getId());
            }
          }
          if (alternateVintage != null) {
            items.add(alternateVintage);
            // Copies the wishlisting date from the original id to the alternate's id.
            wishlistedAt.put(alternateVintage.getId(), wishlistedAt.get(vintageId));
          }
        }
      }
      DatabaseHelper.setTransactionSuccessful();
    } finally {
      DatabaseHelper.endTransaction();
    }
    // The second threshold applies after filtering, e.g. ten wishlisted wines with only one priced
    // alternate still fail.
    if (items.size() < 2) {
      resultCallback.onError();
      return;
    }
    // Sorted before capping, so the 50 kept are the first 50 in comparator order.
    Collections.sort(items, new DispatchingComparator(this, 1));
    if (items.size() > 50) {
      // Clearing the subList removes indexes 50 and above from items itself, e.g. 63 items become
      // 50.
      items.subList(50, items.size()).clear();
    }

    ExploreCache.cacheVintages(items);

    VintageListAdapter presenter =
      new VintageListAdapter(activity, ScanSource.MARKET_FROM_YOUR_WISHLIST, false,
        SectionType2.WINES_FROM_YOUR_WISH_LIST);
    presenter.title = getBandType();
    presenter.setVintages(items);
    presenter.hasHeader = true;
    presenter.selectedPosition = getHeaderCount();
    resultCallback.onSuccess(new ResultHolder(presenter));
  }

  @Override public final int getLayoutVariant() {
    return 0;
  }

  @Override public final int getSpacing() {
    return R.drawable.ic_wishlist_fill_24dp;
  }

  @Override public final Uri getActionUri() {
    return null;
  }

  @Override public final BubblesTextureView.Scheme getScheme() {
    return BubblesTextureView.Scheme.CASETTA;
  }

  @Override public final String getTitle() {
    return activity.getString(titleRes);
  }
}
