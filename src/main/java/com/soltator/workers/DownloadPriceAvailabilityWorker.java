package com.soltator.workers;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.helpers.ExploreResultMapper;

import database.DatabaseHelper;
import app.helpers2.RequestStatus;

import i30.a_2;
import i30.g_2;
import i30.i_2;
import i30.k_2;

import java.util.ArrayList;

/**
 * Clears all stored price availability, market price and price rows, then downloads fresh data for
 * every vintage id the query returns.
 */
public class DownloadPriceAvailabilityWorker extends ConnectedWorker {
	public DownloadPriceAvailabilityWorker(final Context context, final WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public final Result performWork() {
		final Handler handler = ExploreResultMapper.handler;
		DatabaseHelper.getPriceAvailabilityDao().deleteAll();
		DatabaseHelper.getDaoSession().getMarketPriceDao().deleteAll();
		DatabaseHelper.getPriceDao().deleteAll();
		// detachAll empties greenDAO's identity scope, so entities loaded afterwards come from the
		// database and not from cached instances.
		DatabaseHelper.getVintageDao().detachAll();
		DatabaseHelper.getUserVintageDao().detachAll();

		// Ids go out in batches of 50. For example, 120 vintages give calls with 50, 50 and 20
		// ids.
		ArrayList<Long> vintageIds = new ArrayList<>(50);

		i_2 queryBuilder = DatabaseHelper.getUserVintageDao().queryBuilder();
		// a.a(...) adds the where conditions
		queryBuilder.a.a(RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id),
				new k_2[]{UserVintageDao.Properties.Vintage_id.e()});
		final a_2 query = queryBuilder.d();
		query.a();
		final Cursor rawQuery = query.a.getDatabase().v(query.c, query.d);
		// cursor-backed list of the results, closed below
		final g_2<UserVintage> userVintageCursorIterable = new g_2<>(query.b, rawQuery, true);
		for (final UserVintage uv : userVintageCursorIterable) {
			vintageIds.add(uv.getVintage_id());

			if (vintageIds.size() == 50) {
				ExploreResultMapper.downloadPriceAvailability(vintageIds);
				// The same list is reused for the next batch.
				vintageIds.clear();
			}
		}

		// Sends the last partial batch. An empty result sends nothing.
		if (!vintageIds.isEmpty()) {
			ExploreResultMapper.downloadPriceAvailability(vintageIds);
		}

		userVintageCursorIterable.close();

		return new Result.Success();
	}
}
