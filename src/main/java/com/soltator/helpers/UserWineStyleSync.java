package com.soltator.helpers;

import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import database.DatabaseHelper;

import java.util.List;

public final class UserWineStyleSync {

    public static void saveUserWineStyle(long userId, UserWineStyleBackend wineStyle, boolean skipLocalDBCheck) {
        // Joins a transaction the caller already opened. In that case only the caller may mark it
        // successful and end it.
        boolean usingExternalTransaction = DatabaseHelper.isInTransaction();

        if (!usingExternalTransaction) {
            DatabaseHelper.beginNonExclusiveTransaction();
        }

        if (!skipLocalDBCheck) {
            // Query the entries stored for this user and style
            i30.i_2 userWineStyleQueryBuilder = DatabaseHelper.getUserWineStyleDao2().queryBuilder();

            i30.k_2.b_2 userCondition = UserWineStyleDao.Properties.User_id.a(userId);
            i30.k_2[] styleConditions = {UserWineStyleDao.Properties.Style_id.a(wineStyle.getStyle_id())};
            userWineStyleQueryBuilder.a.a(userCondition, styleConditions);
            userWineStyleQueryBuilder.e().c();
        }

        try {
            if (wineStyle.rankings != null) {
                // Insert country ranking.
                if (wineStyle.rankings.country != null) {
                    // The rankings are inserted first, so their returned ids are set on the style
                    // before the style is inserted.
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

            if (!usingExternalTransaction) {
                DatabaseHelper.setTransactionSuccessful();
            }
        } finally {
            // An exception before setTransactionSuccessful ends the transaction without marking it
            // successful.
            if (!usingExternalTransaction) {
                DatabaseHelper.endTransaction();
            }
        }
    }

    /**
     * Saves the given UserWineStyles of a user in one transaction.
     */
    public static void saveUserWineStyles(long userId, List<UserWineStyleBackend> userWineStyles) {

        // Opens one transaction for the whole list, so a failure on any style leaves none of them
        // marked successful.
        DatabaseHelper.beginNonExclusiveTransaction();

        // Query the entries stored for this user
        i30.i_2 query = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
        i30.k_2.b_2 userCondition = UserWineStyleDao.Properties.User_id.a(userId);
        i30.k_2[] moreConditions = new i30.k_2[0];
        query.a.a(userCondition, moreConditions);
        query.e().c();

        try {
            for (UserWineStyleBackend wineStyle : userWineStyles) {
                // Passes true because the per-user query has already run. saveUserWineStyle sees
                // the open transaction and neither commits nor ends it. An empty list still
                // commits the query.
                saveUserWineStyle(userId, wineStyle, true);
            }

            DatabaseHelper.setTransactionSuccessful();
        } finally {
            DatabaseHelper.endTransaction();
        }
    }
}
