package common;

import com.soltator.databasemanager.vivinomodels.ReviewDao;

import database.DatabaseHelper;
import queries.QueryConditions;

/** Counts taken from the signed-in user's local data. */
public final class UserStatistics {

    private UserStatistics() {
    }

    /** How many reviews the signed-in user has stored locally. */
    public static long countUserReviews() {
        return DatabaseHelper.getReviewDao2().queryBuilder()
                .where(QueryConditions.forUser(ReviewDao.Properties.UserId))
                .count();
    }
}
