package com.soltator.helpers;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.restmanager.vivinomodels.UserRatedGrapeBackend;

import database.DatabaseHelper;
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
        DatabaseHelper.beginNonExclusiveTransaction();
        try {
            DatabaseHelper.getGrapeDao2().deleteAll();
            for (Grape grape :
                    grapes) {
                DatabaseHelper.getGrapeDao2().insert(grape);
            }

            DatabaseHelper.setTransactionSuccessful();
        } finally {
            DatabaseHelper.endTransaction();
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
        DatabaseHelper.beginTransaction();
        try {
            org.greenrobot.greendao.query.QueryBuilder queryBuilder = DatabaseHelper.getUserRatedGrapeDao2().queryBuilder();
            org.greenrobot.greendao.query.WhereCondition userCondition = UserRatedGrapeDao.Properties.UserId.eq(userId);
            org.greenrobot.greendao.query.WhereCondition[] conditions = new org.greenrobot.greendao.query.WhereCondition[0];
            queryBuilder.where(userCondition, conditions);
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            for (UserRatedGrapeBackend grape : grapes) {
                UserRatedGrape gr = new UserRatedGrape(userId, grape.grapeId, grape.levelId, grape.ratingsAverage, grape.ratingsCount);
                DatabaseHelper.getUserRatedGrapeDao2().insertOrReplace(gr);
            }
            DatabaseHelper.setTransactionSuccessful();
        } finally {
            DatabaseHelper.endTransaction();
        }
    }
}
