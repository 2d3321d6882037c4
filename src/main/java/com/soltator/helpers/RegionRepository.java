/*
 * Writes regions fetched from the backend into the local greenDAO database. saveUserRatedRegions
 * replaces one user's rated-region rows inside a single transaction. saveRegionLinked merges a
 * backend region into the stored one, points the given wine and winery at the stored copy, and
 * returns that copy detached from the DAO's identity scope.
 */
package com.soltator.helpers;

import database.DatabaseHelper;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.UserRatedRegionBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public final class RegionRepository
{
	/**
	 * All of the user's existing rows are deleted first, so an empty list leaves that user with
	 * none; if anything throws before setTransactionSuccessful, endTransaction rolls back the
	 * delete and the inserts.
	 */
	public static void saveUserRatedRegions(long userId, List<UserRatedRegionBackend> userRatedRegions)
	{
		DatabaseHelper.beginTransaction();
		try
		{
			QueryBuilder<UserRatedRegion> deleteAll = DatabaseHelper
					.getUserRatedRegionDao2().queryBuilder();
			WhereCondition userCondition = UserRatedRegionDao.Properties.UserId
					.eq(userId);
			deleteAll.where(userCondition, new WhereCondition[0]);
			deleteAll.buildDelete().executeDeleteWithoutDetachingEntities();

			for (UserRatedRegionBackend region : userRatedRegions)
			{
				UserRatedRegion userRegionLocal = new UserRatedRegion(
						userId, region.regionId, region.levelId, region.ratingsAverage, region.ratingsCount);
				DatabaseHelper.getUserRatedRegionDao2().insertOrReplace(userRegionLocal);
			}

			DatabaseHelper.setTransactionSuccessful();
		}
		finally
		{
			DatabaseHelper.endTransaction();
		}
	}

	public static Region saveRegion(RegionBackend remoteRegion)
	{
		return saveRegionLinked(remoteRegion, null, null);
	}

	/**
	 * Stores the region locally and links it to the given wine and winery.
	 *
	 * @return A Saved Region
	 */
	public static Region saveRegionLinked(RegionBackend remoteRegion, WineBackend wine, WineryBackend winery)
	{
		Region localRegion = null;

		if (remoteRegion != null)
		{
			localRegion = DatabaseHelper.getRegionDao2()
					.load(remoteRegion.getId());
			if (localRegion == null)
			{
				// Need to create new local object in table
				DatabaseHelper.getRegionDao2().insert(remoteRegion);
				// For a new region the backend object itself is inserted and linked, then the
				// region is loaded again so the rest of the method works on the stored copy.
				if (wine != null)
				{
					wine.setLocal_region(remoteRegion);
				}

				if (winery != null)
				{
					winery.setLocal_region(remoteRegion);
				}

				// Reload the stored region
				localRegion = DatabaseHelper.getRegionDao2()
						.load(remoteRegion.getId());
			}
			else
			{
				// We have a local object to update it and save
				if (wine != null)
				{
					wine.setLocal_region(localRegion);
				}

				if (winery != null)
				{
					winery.setLocal_region(localRegion);
				}

				// For an existing region only parent_id is copied here; image and statistics are
				// handled below for both paths.
				localRegion.setParent_id(remoteRegion.getParent_id());
			}

			if (remoteRegion.background_image != null && remoteRegion.background_image.variations != null)
			{
				AppHelpers.copyVariations(remoteRegion.background_image);
				localRegion.setBackground_image_id(remoteRegion.background_image.getLocation());
			}

			if (remoteRegion.statistics != null)
			{
				localRegion.setSub_regions_count(remoteRegion.statistics.subRegionsCount);
			}

			DatabaseHelper.getRegionDao2().insertOrReplace(localRegion);
			// Detaching after the write means later loads of this id read the row again instead of
			// returning this cached object.
			DatabaseHelper.getRegionDao2().detach(localRegion);
		}

		return localRegion;
	}
}
