/*
 * Deletes a user vintage, the user's entry for a wine. removeVintageLocally first deletes its
 * corrections, reviews, label scan and quick compare rows, and it lowers the style rating count
 * when a review was removed. When the entry has a backend id, it removes the activity row with
 * that key and queues performWork through enqueueAppend under "queue_user_vintage", passing the id
 * and, if known, the style id. performWork deletes the entry on the backend, then, given a style
 * id, replaces that style's local stats with the backend copy and posts the user's rated styles.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.events.WineStyleList;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

import retrofit2.Response;

public class DeleteWineWorker extends ConnectedWorker {

	public DeleteWineWorker(final Context context, final WorkerParameters workerParams) {
		super(context, workerParams);
	}

	public static void removeVintageLocally(final UserVintage uv) {

		// The local id is captured before any deletes, because the quick compare lookup below
		// needs it.
		final long localUserVintage = uv.getLocal_id();

		if (uv.getLocal_corrections() != null) {
			uv.getLocal_corrections().delete();
		}

		// del records whether any review was removed. Only then is the style count lowered and the
		// style id passed to performWork.
		boolean del = false;
		if (uv.getLocal_review() != null) {
			uv.getLocal_review().delete();

			del = true;
		}

		// A review can also be linked through the remote user vintage id, so this second lookup
		// deletes such a review as well.
		if (uv.getId() != null) {
			QueryBuilder queryBuilderReview = DatabaseHelper.getReviewDao2().queryBuilder();
			// a.a(...) adds the where conditions
			queryBuilderReview.where(ReviewDao.Properties.User_vintage_id.eq(uv.getId()), new WhereCondition[0]);
			Review uniqueReview = (Review) queryBuilderReview.unique();
			if (uniqueReview != null) {
				uniqueReview.delete();
				del = true;
			}
		}



		// Stays null unless a review was removed and the vintage, wine and style id chain is
		// complete. In that case no "style_id" is queued and performWork skips the style refresh.
		Long remoteStyleId = null;
		if (del && uv.getLocal_vintage() != null && uv.getLocal_vintage().getLocal_wine() != null && uv.getLocal_vintage().getLocal_wine().getStyle_id() != null) {

			remoteStyleId = uv.getLocal_vintage().getLocal_wine().getStyle_id();

			QueryBuilder queryBuilderStyle = DatabaseHelper.getUserWineStyleDao2().queryBuilder();

			UserWineStyle userWineStyle = null;

			queryBuilderStyle.where(
					UserWineStyleDao.Properties.Style_id.eq(uv.getLocal_vintage().getLocal_wine().getStyle_id()),
					new WhereCondition[]{UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId())});
			queryBuilderStyle.limit(1);

			userWineStyle = (UserWineStyle) queryBuilderStyle.unique();

			if (userWineStyle != null) {
				// Clamped at zero: a count of 1 becomes 0, and 0 stays 0.
				userWineStyle.setRatings_count(Math.max(userWineStyle.getRatings_count() - 1, 0));
				userWineStyle.setRatings_average(ExploreCache.getRatingsAverage(uv.getLocal_vintage().getLocal_wine().getStyle_id()));


				userWineStyle.update();
			}

		}

		if (uv.getLabelScan() != null) {
			uv.getLabelScan().delete();
		}

		QueryBuilder compareQueryBuilder = DatabaseHelper.getQuickCompareDao2().queryBuilder();
		compareQueryBuilder.where(QuickCompareDao.Properties.User_vintage_id.eq(localUserVintage), new WhereCondition[0]);
		// Quick compare rows are keyed by the local user vintage id, captured at the start.
		QuickCompare quickCompare = (QuickCompare) compareQueryBuilder.unique();
		if (quickCompare != null) {
			quickCompare.delete();
		}

		if (uv.getId() != null) {
			// Removes the activity row whose key equals the user vintage's backend id.
			DatabaseHelper.getActivityDao2().deleteByKey(uv.getId());

			Map<String, Long> inputData = new HashMap<>();
			inputData.put("user_vintage_id", uv.getId().longValue());

			// When this key is left out, performWork reads it as 0 and skips the style refresh.
			if (remoteStyleId != null) {
				inputData.put("style_id", remoteStyleId.longValue());
			}

            Data data = new Data(inputData);
            // validates the data, as Data.Builder.build() does
            Data.toByteArrayInternalV1(data);
			enqueueAppend(
					data,
					DeleteWineWorker.class,
					"queue_user_vintage"
			);
		}


		// The user vintage is deleted last, so the lookups above can still follow its vintage,
		// wine and label scan links.
		uv.delete();
	}

	@Override
	public final Result performWork() {
		final SoltatorGoRestInterface api = this.api;

		// A missing style id reads as 0, and the refresh below only runs for values above 0.
		final long remoteStyle = getInputData().getLong("style_id", 0L);
		final long remoteUserVintageId = getInputData().getLong("user_vintage_id", 0L);

		try {

			// The delete response is not inspected. Only an IOException returns Retry.
			api.deleteUserVintage(remoteUserVintageId).execute();
		} catch (IOException e) {
			return new Result.Retry();
		}

		try {

			if (remoteStyle > 0L) {
				Response response = api.getUserWineStyles(ApiClient.getInstance().getUserId(), remoteStyle).execute();
				// An unsuccessful response leaves the local style untouched, but the style list
				// below is still posted.
				if (response.isSuccessful()) {
					UserWineStyleBackend style = (UserWineStyleBackend) response.body();

					if (style != null) {
						AbstractDao<UserWineStyle, Long> dao = DatabaseHelper.getUserWineStyleDao2();

						QueryBuilder queryBuilder1 = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
						queryBuilder1.where(
								UserWineStyleDao.Properties.Style_id.eq(style.getStyle_id()),
								new WhereCondition[]{UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId())});
						queryBuilder1.limit(1);
						UserWineStyle localStyle = (UserWineStyle) queryBuilder1.unique();

						// The old local style and its two ranking rows are deleted before
						// insertOrReplace, so those rankings are not left behind when the backend
						// copy is stored.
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
								style.setRanking_country_id(DatabaseHelper.getRankingDao2().insert(style.rankings.country));
							}

							if (style.rankings.friends != null) {
								style.setRanking_friends_id(DatabaseHelper.getRankingDao2().insert(style.rankings.friends));
							}
						}

						style.setUser_id(ApiClient.getInstance().getUserId());
						dao.insertOrReplace(style);
					}
				}

				QueryBuilder queryBuilderStyle = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
				queryBuilderStyle.where(
						UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId()),
						new WhereCondition[]{
								UserWineStyleDao.Properties.Style_id.notEq(0),
								UserWineStyleDao.Properties.Style_id.isNotNull(),
								UserWineStyleDao.Properties.Ratings_count.gt(0)});

				queryBuilderStyle.orderDesc(UserWineStyleDao.Properties.Ratings_count);

				final List<UserWineStyle> styles = queryBuilderStyle.list();

				// Posts the current user's styles that have a real style id and at least one
				// rating, with the most-rated first.
				EventBus.getDefault().post(new WineStyleList(styles, ApiClient.getInstance().getUserId()));
			}

		} catch (IOException e) {
			// An IOException in the style refresh retries the whole job, so the backend delete
			// call runs again as well.
			return new Result.Retry();
		}

		return new Result.Success();
	}
}
