/*
 * Stores a user's wine styles, along with their country and friends rankings, in the local
 * greenDAO database. saveUserWineStyle replaces one style row for a user and joins any transaction
 * already open. saveUserWineStyles deletes all of the user's rows and re-adds each style inside
 * one transaction of its own.
 */
package com.soltator.helpers;

import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import database.DatabaseHelper;

import java.util.List;

public final class UserWineStyleSync {

    public static void saveUserWineStyle(long userId, UserWineStyleBackend wineStyle, boolean skipLocalDBCheck) {
        // When a caller already holds a transaction, this method neither begins, marks nor ends
        // one, and leaves the commit to that caller.
        boolean usingExternalTransaction = DatabaseHelper.isInTransaction();

        if (!usingExternalTransaction) {
            DatabaseHelper.beginNonExclusiveTransaction();
        }

        // Deletes the rows matching both this user and this style, so the insert below replaces
        // them. saveUserWineStyles passes true because it has already deleted all of the user's
        // rows.
        if (!skipLocalDBCheck) {
            // Query the entries stored for this user and style
            org.greenrobot.greendao.query.QueryBuilder userWineStyleQueryBuilder = DatabaseHelper.getUserWineStyleDao2().queryBuilder();

            org.greenrobot.greendao.query.WhereCondition userCondition = UserWineStyleDao.Properties.User_id.eq(userId);
            org.greenrobot.greendao.query.WhereCondition[] styleConditions = {UserWineStyleDao.Properties.Style_id.eq(wineStyle.getStyle_id())};
            userWineStyleQueryBuilder.where(userCondition, styleConditions);
            userWineStyleQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        }

        try {
            if (wineStyle.rankings != null) {
                // Insert country ranking.
                if (wineStyle.rankings.country != null) {
                    // insertOrReplace returns the ranking's row id, which is stored on the style
                    // as the link to that ranking.
                    wineStyle.setRanking_country_id(DatabaseHelper.getRankingDao2().insertOrReplace(wineStyle.rankings.country));
                }

                // Insert friends ranking.
                if (wineStyle.rankings.friends != null) {
                    wineStyle.setRanking_friends_id(DatabaseHelper.getRankingDao2().insertOrReplace(wineStyle.rankings.friends));
                }
            }

            // Insert the style for this user
            wineStyle.setUser_id(userId);
            DatabaseHelper.getUserWineStyleDao2().insert(wineStyle);

            // Marked successful only after every insert has returned. An exception skips this
            // line, and the finally block still ends the transaction.
            if (!usingExternalTransaction) {
                DatabaseHelper.setTransactionSuccessful();
            }
        } finally {
            if (!usingExternalTransaction) {
                DatabaseHelper.endTransaction();
            }
        }
    }

    /**
     * Saves the given UserWineStyles of a user in one transaction.
     */
    public static void saveUserWineStyles(long userId, List<UserWineStyleBackend> userWineStyles) {

        DatabaseHelper.beginNonExclusiveTransaction();

        // Query the entries stored for this user
        org.greenrobot.greendao.query.QueryBuilder query = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
        org.greenrobot.greendao.query.WhereCondition userCondition = UserWineStyleDao.Properties.User_id.eq(userId);
        org.greenrobot.greendao.query.WhereCondition[] moreConditions = new org.greenrobot.greendao.query.WhereCondition[0];
        query.where(userCondition, moreConditions);
        query.buildDelete().executeDeleteWithoutDetachingEntities();

        try {
            for (UserWineStyleBackend wineStyle : userWineStyles) {
                // Each inner call sees the open transaction and leaves begin and end to this
                // method, so the delete and all inserts share one transaction. With an empty list,
                // only the delete runs.
                saveUserWineStyle(userId, wineStyle, true);
            }

            DatabaseHelper.setTransactionSuccessful();
        } finally {
            DatabaseHelper.endTransaction();
        }
    }
}
