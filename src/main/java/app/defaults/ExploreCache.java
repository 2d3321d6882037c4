package app.defaults;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.CommunityReview;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapters.AdapterItem;
import database.DatabaseHelper;

/**
 * What the explore and wine screens keep of the wines they have shown: the vintages (in memory,
 * by id, with their prices fetched in the background), the latest review seen for each vintage,
 * and the reviews of each wine in the local database. A wine's community reviews are linked to
 * it through CommunityReview rows, kept in the order the server ranked them by helpfulness; the
 * reviews of followed users are linked through FollowingReview rows.
 */
public final class ExploreCache {

    /** Vintages shown in bands and lists, by id. Lock on this object around any use of map. */
    public static final VintageCache cache = new VintageCache();

    /** The latest review seen for each vintage, by vintage id. Lock on it around any use. */
    public static final LongSparseArray<ReviewBackend> reviews = new LongSparseArray<>();

    private static final ExecutorService priceLoader = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class VintageCache {
        public final HashMap<Long, Vintage> map = new HashMap<>();
    }

    private ExploreCache() {
    }

    /** Keeps the vintages among items in memory; other items are skipped. */
    public static void cacheVintages(List<?> items) {
        if (items == null) {
            return;
        }
        synchronized (cache) {
            for (Object item : items) {
                if (item instanceof Vintage) {
                    cache.map.put(((Vintage) item).getId(), (Vintage) item);
                }
            }
        }
    }

    /**
     * Keeps the vintages among items in memory, then fetches and stores their prices in the
     * background and redraws the adapter (a RecyclerView adapter or an adapter section) once they
     * are in.
     */
    public static void cacheVintages(final Object adapter, List<?> items) {
        cacheVintages(items);
        if (items == null || items.isEmpty()) {
            return;
        }
        final ArrayList<Long> ids = new ArrayList<>(items.size());
        for (Object item : items) {
            if (item instanceof Vintage) {
                ids.add(((Vintage) item).getId());
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        priceLoader.execute(() -> {
            PriceAvailabilityHelper.downloadPriceAvailability(ids);
            mainHandler.post(() -> {
                if (adapter instanceof RecyclerView.Adapter) {
                    ((RecyclerView.Adapter<?>) adapter).notifyDataSetChanged();
                } else if (adapter instanceof AdapterItem) {
                    ((AdapterItem<?>) adapter).notifyChanged();
                }
            });
        });
    }

    /**
     * Stores the review (and its author) locally and remembers it as the latest review of its
     * vintage. userId names the author when the review carries none. With a wine id the review is
     * also linked to that wine as a community review. With isUpdate the review replaces the
     * author's earlier reviews of the same vintage.
     */
    public static void saveReview(ReviewBackend review, Long userId, Long wineId, boolean isUpdate) {
        if (review == null) {
            return;
        }
        if (review.user != null) {
            UserHelper.syncUser(review.user);
        }
        Long authorId = review.user != null ? review.user.getId() : userId;
        Long vintageId = review.getVintageId();
        if (vintageId == null && review.vintage != null) {
            vintageId = review.vintage.getId();
        }
        ReviewDao reviewDao = DatabaseHelper.getReviewDao2();
        Review stored = review.getId() == null ? null
                : reviewDao.queryBuilder().where(ReviewDao.Properties.Id.eq(review.getId())).limit(1).unique();
        if (isUpdate && authorId != null && vintageId != null) {
            QueryBuilder<Review> stale = reviewDao.queryBuilder()
                    .where(ReviewDao.Properties.UserId.eq(authorId), ReviewDao.Properties.VintageId.eq(vintageId));
            for (Review old : stale.list()) {
                if (stored == null || !old.getLocal_id().equals(stored.getLocal_id())) {
                    reviewDao.delete(old);
                }
            }
        }
        Long userVintageId = review.getUser_vintage_id();
        if (userVintageId == null && stored != null) {
            userVintageId = stored.getUser_vintage_id();
        }
        // A caller that set the local row's id (the uploaded review's own row) keeps that row.
        Long localId = review.getLocal_id() != null ? review.getLocal_id() : stored != null ? stored.getLocal_id() : null;
        Review row = new Review(localId, review.getId(), review.getNote(),
                review.getRating(), review.getCreated_at(), review.getLanguage(), userVintageId, vintageId,
                authorId, review.activity != null ? review.activity.id : review.getActivityId());
        // The review's activity (its likes and comments counts) is kept beside it for its row.
        com.soltator.helpers.ActivityHelpers.store(review.activity, null);
        reviewDao.insertOrReplace(row);
        review.setLocal_id(row.getLocal_id());

        if (wineId != null) {
            CommunityReviewDao communityDao = DatabaseHelper.getDaoSession().getCommunityReviewDao();
            long linked = communityDao.queryBuilder()
                    .where(CommunityReviewDao.Properties.ReviewId.eq(row.getLocal_id()), CommunityReviewDao.Properties.WineId.eq(wineId))
                    .count();
            if (linked == 0) {
                communityDao.insert(new CommunityReview(null, row.getLocal_id(), wineId));
            }
        }
        if (vintageId != null) {
            synchronized (reviews) {
                reviews.put(vintageId, review);
            }
        }
    }

    /** Stores a community review of the wine; a review by userId replaces that user's older ones. */
    public static void updateReview(Long wineId, ReviewBackend review, Long userId) {
        boolean own = userId != null && userId.equals(review.getUserId());
        saveReview(review, null, wineId, own);
    }

    /** Replaces the wine's community reviews with these, kept in the given (helpfulness) order. */
    public static void saveHelpfulReviews(Long wineId, Long userId, List<ReviewBackend> helpful) {
        if (wineId == null || helpful == null) {
            return;
        }
        DatabaseHelper.beginTransaction();
        try {
            DatabaseHelper.getDaoSession().getCommunityReviewDao().queryBuilder()
                    .where(CommunityReviewDao.Properties.WineId.eq(wineId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            for (ReviewBackend review : helpful) {
                updateReview(wineId, review, userId);
            }
            DatabaseHelper.setTransactionSuccessful();
        } finally {
            DatabaseHelper.endTransaction();
        }
    }

    /** Adds the wine's latest reviews to its community reviews. */
    public static void saveLatestReviews(Long wineId, Long userId, List<ReviewBackend> latest) {
        if (wineId == null || latest == null) {
            return;
        }
        DatabaseHelper.beginTransaction();
        try {
            for (ReviewBackend review : latest) {
                updateReview(wineId, review, userId);
            }
            DatabaseHelper.setTransactionSuccessful();
        } finally {
            DatabaseHelper.endTransaction();
        }
    }

    /** Replaces the wine's reviews by followed users with these. */
    public static void saveFriendsReviews(Long wineId, Long userId, List<ReviewBackend> friends) {
        if (wineId == null || friends == null) {
            return;
        }
        FollowingReviewDao links = DatabaseHelper.getDaoSession().getFollowingReviewDao();
        DatabaseHelper.beginTransaction();
        try {
            links.queryBuilder().where(FollowingReviewDao.Properties.WineId.eq(wineId)).buildDelete().executeDeleteWithoutDetachingEntities();
            for (ReviewBackend review : friends) {
                updateReview(wineId, review, userId);
                links.insert(new FollowingReview(null, review.getLocal_id(), wineId));
            }
            DatabaseHelper.setTransactionSuccessful();
        } finally {
            DatabaseHelper.endTransaction();
        }
    }

    /** The wine's community reviews in the order the server ranked them by helpfulness. */
    public static ArrayList<Review> getHelpfulReviews(long wineId) {
        List<CommunityReview> links = DatabaseHelper.getDaoSession().getCommunityReviewDao().queryBuilder()
                .where(CommunityReviewDao.Properties.WineId.eq(wineId))
                .orderAsc(CommunityReviewDao.Properties.Id)
                .list();
        ArrayList<Review> result = new ArrayList<>(links.size());
        for (CommunityReview link : links) {
            Review review = link.getReview();
            if (review != null) {
                result.add(review);
            }
        }
        return result;
    }

    /** The wine's community reviews, newest first. */
    public static ArrayList<Review> getRecentReviews(long wineId) {
        QueryBuilder<Review> query = DatabaseHelper.getReviewDao2().queryBuilder();
        query.join(ReviewDao.Properties.Local_id, CommunityReview.class, CommunityReviewDao.Properties.ReviewId)
                .where(CommunityReviewDao.Properties.WineId.eq(wineId));
        return new ArrayList<>(query.distinct().orderDesc(ReviewDao.Properties.Created_at).list());
    }

    /** Up to limit reviews of the wine by users the current user follows, newest first. */
    public static List<Review> getFriendsReviews(long wineId, int limit) {
        QueryBuilder<Review> query = DatabaseHelper.getReviewDao2().queryBuilder();
        query.join(ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId)
                .where(FollowingReviewDao.Properties.WineId.eq(wineId));
        return query.distinct().orderDesc(ReviewDao.Properties.Created_at).limit(limit).list();
    }

    /** The reviews of the winery's other wines that WineryReviewsJob linked to the vintage, newest first. */
    public static List<Review> getWineryReviews(long vintageId) {
        QueryBuilder<Review> query = DatabaseHelper.getReviewDao2().queryBuilder();
        query.join(ReviewDao.Properties.Id, WineryReview.class, WineryReviewDao.Properties.ReviewId)
                .where(WineryReviewDao.Properties.VintageId.eq(vintageId));
        return query.distinct().orderDesc(ReviewDao.Properties.Created_at).list();
    }

    /** Up to limit followed users who reviewed the wine. */
    public static List<User> getFriendUsers(long wineId, int limit) {
        QueryBuilder<User> query = DatabaseHelper.getUserDao2().queryBuilder();
        Join byReview = query.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId);
        query.join(byReview, ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId)
                .where(FollowingReviewDao.Properties.WineId.eq(wineId));
        return query.distinct().limit(limit).list();
    }

    /** Up to limit authors of the wine's community reviews. */
    public static List<User> getReviewUsers(long wineId, int limit) {
        QueryBuilder<User> query = DatabaseHelper.getUserDao2().queryBuilder();
        Join byReview = query.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId);
        query.join(byReview, ReviewDao.Properties.Local_id, CommunityReview.class, CommunityReviewDao.Properties.ReviewId)
                .where(CommunityReviewDao.Properties.WineId.eq(wineId));
        return query.distinct().limit(limit).list();
    }

    /**
     * The wine's reviews by userId (when given) followed by those of followed users, at most limit
     * of them when limit is given.
     */
    public static List<Review> getReviews(long wineId, Long userId, Integer limit) {
        ArrayList<Review> result = new ArrayList<>();
        if (userId != null) {
            result.addAll(ownReviews(wineId, userId));
        }
        for (Review review : getFriendsReviews(wineId, Integer.MAX_VALUE)) {
            if (userId == null || !userId.equals(review.getUserId())) {
                result.add(review);
            }
        }
        if (limit != null && result.size() > limit) {
            return new ArrayList<>(result.subList(0, limit));
        }
        return result;
    }

    /** The current user's review of the wine: of this vintage when there is one, else the latest. */
    public static Review getReview(long wineId, long vintageId) {
        List<Review> own = ownReviews(wineId, CoreApplication.getCurrentUserId());
        for (Review review : own) {
            if (review.getVintageId() != null && review.getVintageId() == vintageId) {
                return review;
            }
        }
        return own.isEmpty() ? null : own.get(0);
    }

    /** The current user's latest review of the vintage, or null. */
    public static Review matchForYou(long vintageId) {
        return DatabaseHelper.getReviewDao2().queryBuilder()
                .where(ReviewDao.Properties.UserId.eq(CoreApplication.getCurrentUserId()), ReviewDao.Properties.VintageId.eq(vintageId))
                .orderDesc(ReviewDao.Properties.Created_at)
                .limit(1)
                .unique();
    }

    /** The current user's average rating over the wines of the style; 0 when there are none. */
    public static float getRatingsAverage(Long styleId) {
        if (styleId == null) {
            return 0f;
        }
        String sql = "SELECT AVG(R." + ReviewDao.Properties.Rating.columnName + ") FROM " + ReviewDao.TABLENAME + " R"
                + " JOIN " + VintageDao.TABLENAME + " V ON R." + ReviewDao.Properties.VintageId.columnName
                + " = V." + VintageDao.Properties.Id.columnName
                + " JOIN " + WineDao.TABLENAME + " W ON V." + VintageDao.Properties.Wine_id.columnName
                + " = W." + WineDao.Properties.Id.columnName
                + " WHERE R." + ReviewDao.Properties.UserId.columnName + " = ? AND W." + WineDao.Properties.Style_id.columnName + " = ?";
        Cursor cursor = DatabaseHelper.rawQuery(sql, new String[]{
                String.valueOf(CoreApplication.getCurrentUserId()), String.valueOf(styleId)});
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getFloat(0) : 0f;
        } finally {
            cursor.close();
        }
    }

    /** The user's reviews of any vintage of the wine, newest first. */
    private static List<Review> ownReviews(long wineId, long userId) {
        QueryBuilder<Review> query = DatabaseHelper.getReviewDao2().queryBuilder()
                .where(ReviewDao.Properties.UserId.eq(userId));
        query.join(ReviewDao.Properties.VintageId, Vintage.class, VintageDao.Properties.Id)
                .where(VintageDao.Properties.Wine_id.eq(wineId));
        return query.orderDesc(ReviewDao.Properties.Created_at).list();
    }
}
