/*
 * Loads a band of wines similar to the user's most recent label scan that is still unreviewed and
 * no more than 15 days old. onLoadError finds that scan in the local database and stores it in
 * lastScannedVintage. It then runs SimilarWinesJob for the scan's vintage id and hands the
 * callback a VintageListAdapter wrapped in ResultHolder. onBindViewHolder later unwraps that
 * holder into the band's inner RecyclerView. The image URI, action URI and image click listener
 * all derive from lastScannedVintage, so they have values only after a load has found a scan.
 */
package market;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.EnumMapBindAdapter;
import app.market.bands.BaseBand;
import app.market.ElbeVikBinder.BandViewHolder;
import callbacks.ResultCallback;
import app.clicks2.DispatchingClickListener;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.elbevik.R;
import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.defaults.UserHelper;
import app.feed2.VintageListAdapter;
import jobs.SimilarWinesJob;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.useranalysis.SectionType2;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Other bands in this package extend this class. They override its load and display hooks but keep
 * its binding and ResultHolder item type.
 */
public class SimilarScannedWinesMarket extends BaseBand {

  public final FragmentActivity activity;

  public SimilarScannedWinesMarket(
    EnumMapBindAdapter adapterContext,
    FragmentActivity activity,
    boolean isCurrentTabMarket) {
    super(adapterContext, isCurrentTabMarket);
    this.activity = activity;
  }

  @Override public String getBandType() {
    return "Similar wines to last scanned";
  }

  @Override public SectionType2 getBandSource() {
    return SectionType2.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED;
  }

  /**
   * Replaced on every load by the query result, which may be null. It is read by the URI and
   * click-listener methods, including those of subclasses.
   */
  public UserVintage lastScannedVintage;

  @Override public synchronized void onLoadError(ResultCallback resultCallback)
    throws IOException {
    if (!UserHelper.hasMarketFeatures()) {
      resultCallback.onError();
      return;
    }
    QueryBuilder<UserVintage> queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
    // The inner join keeps only entries whose Local_label_id matches a LabelScan row, so every
    // loaded entry comes from a label scan.
    queryBuilder
      .join(UserVintageDao.Properties.Local_label_id, LabelScan.class)
      .where(LabelScanDao.Properties.Id.isNotNull());
    queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
      UserVintageDao.Properties.Created_at.gt(
        System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15)),
      // not reviewed yet
      new WhereCondition.PropertyCondition(UserVintageDao.Properties.Review_id, " IS NULL"));
    // Newest id first with a limit of 1, so unique() returns the latest match or null.
    queryBuilder.orderDesc(UserVintageDao.Properties.Id);
    queryBuilder.limit(1);
    lastScannedVintage = queryBuilder.unique();

    // An attached local review also rejects the row, in addition to the query's Review_id IS NULL
    // filter.
    if (lastScannedVintage == null || lastScannedVintage.getVintage_id() == null
      || lastScannedVintage.getLocal_review() != null) {
      resultCallback.onError();
      return;
    }

    final long vintageId = lastScannedVintage.getVintage_id();

    SimilarWinesJob indicator = new SimilarWinesJob(vintageId);
    try {
      // An IOException is swallowed; whether the band loads then depends only on indicator.wines.
      indicator.run();
    } catch (IOException ignored) {

    }

    final List<Vintage> wines = indicator.wines;
    if (wines.isEmpty()) {
      resultCallback.onError();
      return;
    }

    VintageListAdapter presenter =
      new VintageListAdapter(activity, ScanSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED, false,
        getBandSource());
    presenter.setVintages(wines);
    presenter.hasHeader = true;
    presenter.selectedPosition = getHeaderCount();
    presenter.title = getBandType();
    ExploreCache.cacheVintages(wines);
    resultCallback.onSuccess(new ResultHolder(presenter));
  }

  @Override public final View.OnClickListener getImageClickListener(ImageView imageView) {
    if (lastScannedVintage != null) {
      // A listener exists only once a scan has been loaded; null means the image gets no click
      // handling.
      return new DispatchingClickListener(12, this, imageView);
    }
    return null;
  }

  @Override public String getTitle() {
    return activity.getString(R.string.similar_to_the_last_wine_you_scanned);
  }

  @Override public int getLayoutVariant() {
    return R.drawable.ruby_bold_background;
  }

  @Override public Uri getImageUri() {
    return getActionUri();
  }

  @Override public Uri getActionUri() {
    // Loaded rows passed the LabelScan join, so this code expects a label scan to be present
    // whenever lastScannedVintage is set.
    return lastScannedVintage != null ? VintageHelper.getDisplayImageUri(
      lastScannedVintage.getLabelScan()
        .getWineImage()) : null;
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder vh, int index) {
    BandViewHolder viewHolder = (BandViewHolder) vh;
    ResultHolder item = (ResultHolder) getItemAt(index);
    viewHolder.recyclerView.setAdapter(item.adapter);
    // A holder without an adapter reports 0 wines instead of failing.
    int numberOfWines = item.adapter != null ? item.adapter.getItemCount() : 0;
    trackBandShown(getHeaderCount(), "Layout", "Perfect Bottles", "Number of wines",
      numberOfWines);
  }

  /**
   * The band's item type; onBindViewHolder casts every item to this class.
   */
  public static final class ResultHolder {
    public final VintageListAdapter adapter;

    public ResultHolder(VintageListAdapter adapter) {
      this.adapter = adapter;
    }
  }
}
