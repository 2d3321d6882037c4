/*
 * Loads a band of wines similar to the one the user most recently rated 4 or higher within the
 * last 90 days. It reuses the parent's flow: onLoadError stores the chosen entry in the inherited
 * lastScannedVintage, runs SimilarWinesJob on its vintage id, and passes a ResultHolder to the
 * callback. getActionUri, getImageUri and getScheme all read that stored entry afterwards, so
 * their results depend on whether a load ran and found a match. Every failure path calls onError.
 */
package market;

import adapters.EnumMapBindAdapter;
import androidx.fragment.app.FragmentActivity;
import android.net.Uri;

import callbacks.ResultCallback;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;
import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.defaults.UserHelper;
import app.feed2.VintageListAdapter;
import jobs.SimilarWinesJob;
import org.greenrobot.greendao.query.QueryBuilder;
import app.useranalysis.SectionType2;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SimilarRatedWinesMarket extends SimilarScannedWinesMarket {

  @Override public final String getBandType() {
    return "Similar wines for last rated wine";
  }

  @Override public final SectionType2 getBandSource() {
    return SectionType2.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS;
  }

  @Override public final synchronized void onLoadError(ResultCallback callback)
    throws IOException {
    if (!UserHelper.hasMarketFeatures()) {
      callback.onError();
      return;
    }
    QueryBuilder<UserVintage> builder =
      DatabaseHelper.getUserVintageDao2().queryBuilder();
    // Only the current user's entries created after now minus 90 days, which is 7,776,000,000 ms.
    builder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
        UserVintageDao.Properties.Created_at.gt(
            System.currentTimeMillis() - TimeUnit.DAYS.toMillis(90)));
    // The join links Review_id to the review's Local_id, and its where clause drops parents whose
    // review rates below 4.
    builder.join(UserVintageDao.Properties.Review_id, Review.class,
        ReviewDao.Properties.Local_id).where(ReviewDao.Properties.Rating.ge(4));
    // Newest id first with a limit of 1, so unique() sees at most one row and returns null when
    // none match.
    builder.orderDesc(UserVintageDao.Properties.Id);
    builder.limit(1);

    lastScannedVintage = builder.unique();
    // A match without a server vintage id cannot be used for the similar-wines request, so it
    // counts as failure.
    if (lastScannedVintage == null || lastScannedVintage.getVintage_id() == null) {
      callback.onError();
      return;
    }

    final long vintageId = lastScannedVintage.getVintage_id();

    SimilarWinesJob indicator = new SimilarWinesJob(vintageId);
    // An IOException from the job is swallowed; success is then judged only by what
    // indicator.wines holds.
    try {
      indicator.run();
    } catch (IOException ignored) {
    }

    final List<Vintage> wines = indicator.wines;
    if (wines.isEmpty()) {
      callback.onError();
      return;
    }

    VintageListAdapter presenter =
      new VintageListAdapter(activity, ScanSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED,
        false, SectionType2.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS);
    presenter.setVintages(wines);
    presenter.hasHeader = true;
    presenter.selectedPosition = getHeaderCount();
    presenter.title = getBandType();
    ExploreCache.cacheVintages(wines);
    // Wrapped in ResultHolder because the inherited onBindViewHolder casts every item to that
    // type.
    callback.onSuccess(new ResultHolder(presenter));
  }

  @Override public final BubblesTextureView.Scheme getScheme() {
    // RUBY only when no action image can be resolved; when an image exists the scheme is null.
    return getActionUri() == null ? BubblesTextureView.Scheme.RUBY : null;
  }

  @Override public final String getTitle() {
    return activity.getString(R.string.similar_to_the_last_wine_you_rated);
  }

  @Override public final int getLayoutVariant() {
    return R.drawable.user_placeholder_round_32;
  }

  @Override public final Uri getImageUri() {
    return getActionUri();
  }

  /**
   * Tries the label scan's wine image first, then the scan's image id parsed as a URI, then the
   * vintage's own wine image. It returns null while lastScannedVintage is null.
   */
  @Override public final Uri getActionUri() {
    if (lastScannedVintage != null) {
      if (lastScannedVintage.getLabelScan() != null) {
        if (lastScannedVintage.getLabelScan()
          .getWineImage() != null) {
          return
            VintageHelper.getDisplayImageUri(
              lastScannedVintage.getLabelScan()
                .getWineImage());
        } else if (lastScannedVintage.getLabelScan()
          .getImage_id() != null) {
          return Uri.parse(
            lastScannedVintage.getLabelScan()
              .getImage_id());
        }
      }
      return
        VintageHelper.getDisplayImageUri(lastScannedVintage.getLocal_vintage()
          .getWineImage());
    }
    return null;
  }

  public SimilarRatedWinesMarket(EnumMapBindAdapter adapterContext, FragmentActivity activity, boolean visible) {
    super(adapterContext, activity, visible);
  }

  /**
   * Builds an instance with no adapter context or activity that is not visible.
   */
  protected SimilarRatedWinesMarket() {
    super(null, null, false);
  }
}
