/*
 * Fetches one page of helpful community reviews for a stored vintage's wine, deletes the stored
 * community reviews of that wine and writes each fetched review into the explore cache.
 * fetchHelpfulReviews does the request and the database work inside one transaction and returns
 * the list, or null on a failed response or IOException. onRun loads the vintage and turns that
 * result into a ReviewSummary, or into a NameIdPair when it is null or empty.
 */
package app.jobs;

import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ImageFileHelper;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.ApiClient;

import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.defaults.UserHelper;
import app.events.NameIdPair;
import app.events.ReviewSummary;

import java.io.IOException;
import java.util.List;

public final class FetchReviewsJob extends BaseApiJob {

  public final long vintageId;
  public final Integer page;

  public FetchReviewsJob(long vintageId, Integer page) {
    super(2, FetchReviewsJob.class.getSimpleName());
    this.vintageId = vintageId;
    this.page = page;
  }

  public static List<ReviewBackend> fetchHelpfulReviews(Vintage vintage, int page) {
    try {
      Integer vintageYear = null;
      try {
        // A year that isn't a number leaves vintageYear null, and the request is sent with a null
        // year.
        vintageYear = Integer.parseInt(vintage.getYear());
      } catch (NumberFormatException e) {}
      ApiClient.getInstance();
      retrofit2.Response response = ApiClient.getService().getHelpfulCommunityWineReviews(vintage.getWine_id(), vintageYear, page).execute();
      if (response.isSuccessful()) {
          final List<ReviewBackend> reviewSubmits = (List<ReviewBackend>) response.body();
          DatabaseHelper.beginTransaction();
          try {
            // remove the stored community reviews of this wine
            org.greenrobot.greendao.query.QueryBuilder deleteQuery = DatabaseHelper.getDaoSession().getCommunityReviewDao().queryBuilder();
            deleteQuery.where(CommunityReviewDao.Properties.WineId.eq(vintage.getWine_id()), new org.greenrobot.greendao.query.WhereCondition[0]);
            // Deletes straight in the database without detaching entities already loaded in the
            // session.
            deleteQuery.buildDelete().executeDeleteWithoutDetachingEntities();

            // if review is from current user and has a user vintage id, set it into backend
            for (ReviewBackend backend:reviewSubmits) {
              if (backend.getUserId() != null && backend.getUserId() == CoreApplication.getCurrentUserId()) {
                // The stored review with the same id supplies the user vintage id, which is set on
                // the server review before it is cached below.
                Review loadedReview = DatabaseHelper.getReviewDao2().load(backend.getId());
                if (loadedReview != null && loadedReview.getUser_vintage_id() != null) {
                  backend.setUser_vintage_id(loadedReview.getUser_vintage_id());
                }
              }


              // update the cached review for the current user
              final User user = UserHelper.loadCurrentUser();
              if (user != null) {
                // Each review is written into the explore cache for the wine under the current
                // user's id; without a loaded user the cache is left as is.
                ExploreCache.updateReview(vintage.getWine_id(), backend, user.getId());
              }


              // prefetch the reviewer's image
              if (backend.getUserId() != null) {
                User reviewUser = DatabaseHelper.getUserDao2().load(backend.getUserId());
                if (reviewUser != null && reviewUser.getWineImage() != null) {
                  Uri imageUri = VintageHelper.getDisplayImageUri(reviewUser.getWineImage());
                  if (imageUri != null) {
                    ImageFileHelper.prefetch(imageUri);
                  }
                }
              }
            }
            // Marked successful only after every review is handled; endTransaction runs in
            // finally, so it also runs when the loop throws.
            DatabaseHelper.setTransactionSuccessful();
          } finally {
            DatabaseHelper.endTransaction();
          }
        // An empty list is returned as is; onRun treats it like null.
        return reviewSubmits;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return null;
  }

  @Override
  public void onRun() throws Throwable {
    Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
    if (vintage == null) {
      // No local vintage, so the job ends with only a warning and posts no event.
      Log.w("g", "vintage is null for provided vintage id: " + vintageId);
      return;
    }

    List<ReviewBackend> initialResponse = fetchHelpfulReviews(vintage, page);
    if (initialResponse != null && !initialResponse.isEmpty()) {
      org.greenrobot.eventbus.EventBus.getDefault().post(new ReviewSummary(vintage.getId(), getId(), initialResponse));
    } else {
      // no reviews were received
      org.greenrobot.eventbus.EventBus.getDefault().post(new NameIdPair(vintage.getId(), getId()));
    }
  }
}
