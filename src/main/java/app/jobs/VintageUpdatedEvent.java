package app.jobs;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.Vintage;

import database.DatabaseHelper;
import app.events.NullableIdEvent;

/**
 * Refreshes the stored community reviews of a vintage's wine (at most {@code limit}) and then
 * tells the screens showing them to reload.
 */
public final class VintageUpdatedEvent extends BaseApiJob {

  public final long vintageId;
  public final int limit;

  public VintageUpdatedEvent(long vintageId, int limit) {
    super(2, VintageUpdatedEvent.class.getSimpleName());
    this.vintageId = vintageId;
    this.limit = limit;
  }

  /** Queues this job on the app's job manager. */
  public void post() {
    app.api.ServiceLocator.get(com.soltator.CoreApplication.instance, app.api.CacheProvider.class).cache().addJobInBackground(this);
  }

  @Override
  public void onRun() throws Throwable {
    Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
    if (vintage == null) {
      Log.w("VintageUpdatedEvent", "vintage is null for provided vintage id: " + vintageId);
      return;
    }
    // A failed request leaves the stored reviews as they were; the screen reloads them anyway.
    FetchReviewsJob.fetchHelpfulReviews(vintage, limit);
    postEvent(new NullableIdEvent(vintageId));
  }
}
