/*
 * Deletes a user's review in two phases. removeReviewLocally changes the local database at once
 * and queues this worker through enqueueAppend under "queue_review", passing the review's local id
 * and its user vintage's local id. It lowers the matching user wine style's rating count, unlinks
 * the review, drops the current user's "reviewed" activities and posts a NullableIdEvent.
 * performWork later deletes the review on the backend, refreshes that wine style from the backend,
 * posts the style list and ReviewDeletedEvent, and deletes the local review row.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.retrofit.ApiClient;

import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.events.NullableIdEvent;
import events.ReviewDeletedEvent;
import app.events.WineStyleList;
import app.helpers2.RequestStatus;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

import retrofit2.Response;

public class DeleteReviewWorker extends ConnectedWorker {

	public DeleteReviewWorker(final Context context, final WorkerParameters workerParams) {
		super(context, workerParams);
	}


	/**
	 * The review row is only unlinked here, not deleted, because performWork loads it again by its
	 * local id and needs its remote id. If no user vintage points at the review, the method
	 * returns before queuing anything and changes nothing.
	 */
	public static void removeReviewLocally(final Review localReview) {

		QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
		// a.a(...) adds the where conditions
		queryBuilder.where(UserVintageDao.Properties.Review_id.eq(localReview.getLocal_id()), new WhereCondition[0]);
		// unique() expects at most one user vintage per review id and returns null when none
		// matches.
		UserVintage uv = (UserVintage) queryBuilder.unique();
		if (uv == null) {
			return;
		}

		// performWork reads these two ids back under the same keys, so a key renamed here must
		// also be renamed there.
		Map<String, Long> inputData = new HashMap<String, Long>();
		inputData.put("local_review_id", localReview.getLocal_id().longValue());
		inputData.put("local_user_vintage_id", uv.getLocal_id().longValue());

        Data work_data = new Data(inputData);
        // validates the data, as Data.Builder.build() does
        Data.toByteArrayInternalV1(work_data);
		enqueueAppend(
				work_data,
				DeleteReviewWorker.class,
				"queue_review"
		);

		// The style counters and the vintage link are changed only while the review still has a
		// user vintage id.
		if (localReview.getUser_vintage_id() != null) {
			if (uv.getLocal_vintage() != null && uv.getLocal_vintage().getLocal_wine() != null && uv.getLocal_vintage().getLocal_wine().getStyle_id() != null) {


				QueryBuilder queryBuilderStyle = DatabaseHelper.getUserWineStyleDao2().queryBuilder();

				UserWineStyle userWineStyle = null;

				queryBuilderStyle.where(
						UserWineStyleDao.Properties.Style_id.eq(uv.getLocal_vintage().getLocal_wine().getStyle_id()),
						new WhereCondition[]{RequestStatus.openDatabaseConnection(UserWineStyleDao.Properties.User_id)}
				);
				queryBuilderStyle.limit(1);

				userWineStyle = (UserWineStyle) queryBuilderStyle.unique();

				if (userWineStyle != null) {
					// Math.max keeps the count from going negative: a count of 1 becomes 0, and a
					// count already at 0 stays 0.
					userWineStyle.setRatings_count(Math.max(userWineStyle.getRatings_count() - 1, 0));
					// The average is taken from ExploreCache for the same style id, not worked out
					// from the old average and count.
					userWineStyle.setRatings_average(ExploreCache.getRatingsAverage(uv.getLocal_vintage().getLocal_wine().getStyle_id()));


					userWineStyle.update();
				}

			}

			uv.setLocal_review(null);
			uv.update();
		}

        // Activity cleanup is best effort. Any exception is swallowed, so the event below is still
        // posted and the review is still updated.
        try {
            final QueryBuilder activityQueryBuilder = DatabaseHelper.getActivityDao2().queryBuilder();
            // Matches activities where the current user reviewed this user vintage. It reads the
            // review's user vintage id, so it must run before that id is cleared below.
            activityQueryBuilder.where(ActivityDao.Properties.Verb.eq(ActivityVerb.reviewed),
                    new WhereCondition[]{ActivityDao.Properties.Object_type.eq(ActivityObjectType.user_vintage),
                            ActivityDao.Properties.Object_id.eq(localReview.getUser_vintage_id()),
                            ActivityDao.Properties.Subject_id.eq(CoreApplication.getCurrentUserId())});
            final List<Activity> existingActivities = activityQueryBuilder.list();
            for (Activity activity : existingActivities) {
                // The statistics row that shares the activity's id is deleted first, then the
                // activity itself.
                DatabaseHelper.getActivityStatisticsDao2().deleteByKey(activity.getId());
                activity.delete();
            }
        } catch (Exception ignore) {}


		// Posted before the review's fields are cleared, using the review's vintage id.
		EventBus.getDefault().post(new NullableIdEvent(localReview.getVintageId()));

		// Clearing the user vintage and user ids detaches the review from the user, while the row
		// stays for performWork to load.
		localReview.setUser_vintage_id(null);
		localReview.setUserId(null);
		localReview.update();
	}

	@Override
	public final Result performWork() {
		// A missing key reads as 0. removeReviewLocally always puts both keys.
		final long localReviewId = getInputData().getLong("local_review_id", 0L);
		final long localUserVintageId = getInputData().getLong("local_user_vintage_id", 0L);

		// Loaded by local id. The backend call below uses getId(), the remote id.
		final Review localReview = DatabaseHelper.getReviewDao2().load(localReviewId);
		try {
			ApiClient.getService().deleteReview(
					localReview
							.getId()
			).execute();
		} catch (IOException e) {
			// Only an IOException leads to a retry. The HTTP status of the delete call is not
			// checked, so any response moves on to the local steps.
			return new Result.Retry();
		}

		UserVintage uvRow = DatabaseHelper.getUserVintageDao2().load(localUserVintageId);
		// Uses the stored row's local id when the row exists, otherwise the id from the input.
		// When the row is missing, the load below returns null and the whole style block is
		// skipped.
		long id = uvRow != null ? uvRow.getLocal_id() : localUserVintageId;

		UserVintage uv = DatabaseHelper.getUserVintageDao2().load(id);

		// an unsuccessful style request skips the event posted at the end of this block
		styleUpdate:
		{
			if (uv != null) {
				Long vintageId = uv.getVintage_id();
				// Announces the change under the user vintage's vintage id before the style
				// refresh starts.
				postEvent(new NullableIdEvent(vintageId));

				if (uv.getLocal_vintage() != null && uv.getLocal_vintage().getLocal_wine() != null && uv.getLocal_vintage().getLocal_wine().getStyle_id() != null) {
					try {

						Response response = ApiClient.getService().getUserWineStyles(ApiClient.getInstance().getUserId(), uv.getLocal_vintage().getLocal_wine().getStyle_id()).execute();

						if (!response.isSuccessful()) {
							// Leaves the labelled block, so neither WineStyleList nor
							// ReviewDeletedEvent is posted. The local review is still deleted
							// below.
							break styleUpdate;
						}

						UserWineStyleBackend style = (UserWineStyleBackend) response.body();

						if (style != null) {
							AbstractDao<UserWineStyle, Long> dao = DatabaseHelper.getUserWineStyleDao2();

							QueryBuilder queryBuilder1 = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
							queryBuilder1.where(
									UserWineStyleDao.Properties.Style_id.eq(style.getStyle_id()),
									new WhereCondition[]{UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId())}
							);
							queryBuilder1.limit(1);
							// The user's current local row for this style is removed, together
							// with its country and friends rankings, so the backend copy can
							// replace it without leaving those rankings behind.
							UserWineStyle localStyle = (UserWineStyle) queryBuilder1.unique();
							if (localStyle != null) {
								if (localStyle.getCountryRanking() != null) {
									localStyle.getCountryRanking().delete();
								}

								if (localStyle.getFriendsRanking() != null) {
									localStyle.getFriendsRanking().delete();
								}

								localStyle.delete();
							}

							if (style.rankings != null) {

								if (style.rankings.country != null) {
									// insert returns the new ranking's row id, which the style
									// stores as its link to that ranking.
									style.setRanking_country_id(DatabaseHelper.getRankingDao2().insert(style.rankings.country));
								}

								if (style.rankings.friends != null) {
									style.setRanking_friends_id(DatabaseHelper.getRankingDao2().insert(style.rankings.friends));
								}
							}

							// Tags the style with the current user, so the User_id filters in
							// these queries find it.
							style.setUser_id(ApiClient.getInstance().getUserId());
							dao.insertOrReplace(style);
						}

					} catch (IOException e) {
						// noop
					}

					// Still runs after an IOException in the refresh, so the list is built from
					// whatever is stored locally.
					QueryBuilder queryBuilderStyle = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
					// Selects the current user's styles that have a non-null, non-zero style id
					// and at least one rating, with the most-rated first.
					queryBuilderStyle.where(
							UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId()),
							new WhereCondition[]{
									UserWineStyleDao.Properties.Style_id.notEq(0),
									UserWineStyleDao.Properties.Style_id.isNotNull(),
									UserWineStyleDao.Properties.Ratings_count.gt(0)});

					queryBuilderStyle.orderDesc(UserWineStyleDao.Properties.Ratings_count);

					final List<UserWineStyle> styles = queryBuilderStyle.list();

					EventBus.getDefault().post(new WineStyleList(styles, ApiClient.getInstance().getUserId()));
				}
			}

			// Reached only when the block is not left early. When no user vintage is found, this
			// is the only event posted.
			EventBus.getDefault().post(new ReviewDeletedEvent());
		}

		// The local review is deleted whatever the backend answered, once the delete request
		// itself did not throw.
		localReview.delete();

		return new Result.Success();
	}
}
