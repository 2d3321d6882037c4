package com.soltator.helpers;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.restmanager.vivinomodels.UserRatedGrapeBackend;

import app.database.VivinoDatabaseHelper;

import java.util.List;

public final class GrapeStore {
    /**
     * Replace all existing grapes in local database by overwriting them.
     *
     * @param grapes <code>Grape</code> objects to persist on local database.
     * @see Grape
     */
    public static void replaceGrapes(Grape[] grapes) {
        // Delete and inserts share one transaction. If an insert throws, setTransactionSuccessful
        // is skipped and the transaction ends without being marked successful. An empty array
        // leaves no grapes.
        VivinoDatabaseHelper.beginNonExclusiveTransaction();
        try {
            VivinoDatabaseHelper.getGrapeDao2().deleteAll();
            for (Grape grape :
                    grapes) {
                VivinoDatabaseHelper.getGrapeDao2().insert(grape);
            }

            VivinoDatabaseHelper.setTransactionSuccessful();
        } finally {
            VivinoDatabaseHelper.endTransaction();
        }
    }

    /**
     * Replace the user's rated grapes in local database.
     *
     * @param userId Foreign id of the user.
     * @param grapes Grape model collection includes grape id, level id, ratings average and ratings count.
     */
    public static void saveUserRatedGrapes(long userId, List<UserRatedGrapeBackend> grapes) {
        // Only rows with this user id are deleted before inserting. An empty list clears the
        // user's rated grapes.
        VivinoDatabaseHelper.beginTransaction();
        try {
            i30.i_2 queryBuilder = VivinoDatabaseHelper.getUserRatedGrapeDao2().queryBuilder();
            i30.k_2.b_2 userCondition = UserRatedGrapeDao.Properties.UserId.a(userId);
            i30.k_2[] conditions = new i30.k_2[0];
            queryBuilder.a.a(userCondition, conditions);
            queryBuilder.e().c();
            for (UserRatedGrapeBackend grape : grapes) {
                UserRatedGrape gr = new UserRatedGrape(userId, grape.grapeId, grape.levelId, grape.ratingsAverage, grape.ratingsCount);
                VivinoDatabaseHelper.getUserRatedGrapeDao2().insertOrReplace(gr);
            }
            VivinoDatabaseHelper.setTransactionSuccessful();
        } finally {
            VivinoDatabaseHelper.endTransaction();
        }
    }
}
