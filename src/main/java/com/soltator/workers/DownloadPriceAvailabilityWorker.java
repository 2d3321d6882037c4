/*
 * Rebuilds the locally stored price data. It clears every price availability, market price and
 * price row, and it detaches the cached vintage and user vintage entities. It then walks the user
 * vintages that have a vintage id and asks PriceAvailabilityHelper to download availability for
 * their vintage ids in batches of at most 50. The job always returns Success once the walk
 * finishes.
 */
package com.soltator.workers;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.helpers.PriceAvailabilityHelper;

import database.DatabaseHelper;
import app.helpers2.RequestStatus;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;

public class DownloadPriceAvailabilityWorker extends ConnectedWorker {
	public DownloadPriceAvailabilityWorker(final Context context, final WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@Override
	public final Result performWork() {
		final Handler handler = PriceAvailabilityHelper.handler;
		DatabaseHelper.getPriceAvailabilityDao2().deleteAll();
		DatabaseHelper.getDaoSession().getMarketPriceDao().deleteAll();
		DatabaseHelper.getDaoSession().getPriceDao().deleteAll();
		// detachAll drops the greenDAO identity-scope copies, so later loads read these entities
		// from the database instead of reusing cached objects.
		DatabaseHelper.getVintageDao2().detachAll();
		DatabaseHelper.getUserVintageDao2().detachAll();

		ArrayList<Long> vintageIds = new ArrayList<>(50);

		QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
		// a.a(...) adds the where conditions
		queryBuilder.where(RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id),
				new WhereCondition[]{UserVintageDao.Properties.Vintage_id.isNotNull()});
		final Query query = queryBuilder.build();
		// cursor-backed list of the results, closed below
		final LazyList<UserVintage> userVintageCursorIterable = query.listLazy();
		for (final UserVintage uv : userVintageCursorIterable) {
			vintageIds.add(uv.getVintage_id());

			// Sends a full batch as soon as it holds 50 ids. For example, 120 vintages give
			// batches of 50 and 50 here, and the remaining 20 are sent after the loop.
			if (vintageIds.size() == 50) {
				PriceAvailabilityHelper.downloadPriceAvailability(vintageIds);
				vintageIds.clear();
			}
		}

		// Sends the final partial batch. An empty query sends nothing.
		if (!vintageIds.isEmpty()) {
			PriceAvailabilityHelper.downloadPriceAvailability(vintageIds);
		}

		// The lazy list holds an open cursor until this close call.
		userVintageCursorIterable.close();

		return new Result.Success();
	}
}
