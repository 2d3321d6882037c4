/*
 * Downloads a winery's reviews and links each one to this vintage in the local database, replacing
 * the previous links, then posts a sticky TimeSpan keyed by the vintage id. The response is
 * written inside one transaction: the old WineryReview rows for the vintage are deleted, each
 * review is saved and linked, and the reviewer's wine image is prefetched. Every Exception is
 * caught and logged, so the queue's retry rule never sees one.
 */
package app.jobs;

import android.net.Uri;
import android.util.Log;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.helpers.ImageFileHelper;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.ApiClient;

import database.DatabaseHelper;
import app.defaults.ExploreCache;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;
import timing.TimeSpan;

import java.util.List;

public final class WineryReviewsJob extends BaseApiJob {
    public final long vintageId;
    public final long wineryId;
    public final Long userId;

    public WineryReviewsJob(Long userId, long vintageId, long wineryId) {
        // Priority 2, network required, grouped by class name so these jobs run one at a time.
        super(2, WineryReviewsJob.class.getSimpleName());
        this.vintageId = vintageId;
        this.wineryId = wineryId;
        this.userId = userId;
    }

    @Override
    public final void onRun() throws Throwable {
        try {
            Response response = ApiClient.getService().getWineryReviews(
                    this.wineryId,
                    Integer.valueOf(0),
                    Integer.valueOf(50),
                    this.userId,
                    null)
                    .execute();
            if (response.isSuccessful()) {
                List<ReviewBackend> reviewBackends = (List<ReviewBackend>) response.body();
                // setTransactionSuccessful is reached only when the whole loop finishes, so an
                // exception skips it and endTransaction closes the transaction unmarked.
                DatabaseHelper.beginNonExclusiveTransaction();
                try {
                    // Replace the stored winery reviews of this vintage
                    QueryBuilder deleteQuery = DatabaseHelper.getDaoSession().getWineryReviewDao().queryBuilder();
                    deleteQuery.where(
                            WineryReviewDao.Properties.VintageId.eq(Long.valueOf(this.vintageId)),
                            new WhereCondition[0]);
                    deleteQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                    // A vintage missing from the database leaves vintage null; the first review
                    // then throws, and the catch below logs it.
                    Vintage vintage = DatabaseHelper.getVintageDao2().load(this.vintageId);
                    for (ReviewBackend review : reviewBackends) {
                        // The review is stored with the vintage's wine id; review.user must be set
                        // or this throws.
                        ExploreCache.saveReview(review, review.user.getId(), vintage.getWine_id(), false);

                        QueryBuilder existingQuery = DatabaseHelper.getDaoSession().getWineryReviewDao().queryBuilder();
                        existingQuery.where(
                                WineryReviewDao.Properties.ReviewId.eq(review.getId()),
                                new WhereCondition[]{WineryReviewDao.Properties.VintageId.eq(Long.valueOf(this.vintageId))});
                        // The check guards against the same review id appearing twice in one
                        // response, since old links were deleted above.
                        if (existingQuery.unique() == null) {
                            // A null id lets the database assign one.
                            WineryReview wineryReview = new WineryReview(null, review.getId().longValue(), this.vintageId);
                            DatabaseHelper.getDaoSession().getWineryReviewDao().insert(wineryReview);
                        }

                        if (review.getUserId() != null) {
                            // Only a user found locally with a wine image gets its display image
                            // prefetched.
                            User user = DatabaseHelper.getUserDao2().load(review.getUserId());
                            if (user != null && user.getWineImage() != null) {
                                Uri displayImageUri = VintageHelper.getDisplayImageUri(user.getWineImage());
                                if (displayImageUri != null) {
                                    ImageFileHelper.prefetch(displayImageUri);
                                }
                            }
                        }
                    }
                    DatabaseHelper.setTransactionSuccessful();
                } finally {
                    DatabaseHelper.endTransaction();
                }
            }
            // Posted even when the response was unsuccessful. When an exception is thrown, it is
            // only logged and nothing is posted. Sticky, so a wine page that registers later still
            // gets it.
            EventBus.getDefault().postSticky(new TimeSpan(this.vintageId));
        } catch (Exception exception) {
            // Logging is the only handling; the job completes normally, so no retry or onCancel
            // follows.
            Log.e("o", "Exception: " + exception);
        }
    }
}
