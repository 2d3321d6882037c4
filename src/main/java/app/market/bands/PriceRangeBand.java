/*
 * Builds a default price range around the median price of the user's recent wines. loadPriceRange
 * first looks at the user vintages tied to the user's five newest reviews. If none of them has a
 * positive median price, it falls back to the five newest user vintages joined to matched label
 * scans. computePriceRange turns the median into a range that runs from half to one and a half
 * times it.
 */
package app.market.bands;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.helpers2.HashHelper;
import app.helpers2.UserConditions;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import database.DatabaseHelper;
public abstract class PriceRangeBand extends BaseFixedBand {
    protected PriceRangeBand() {
        // The band is built with no host and a false flag for the base class.
        super(null, false);
    }

    // Uses the wines of the user's five latest reviews, else of the five latest matched label scans
    public static PriceRange loadPriceRange() {
        QueryBuilder reviewQuery = DatabaseHelper.getReviewDao2().queryBuilder();
        // Limits the reviews to the current user's, newest first by Created_at.
        WhereCondition reviewUserCondition = UserConditions.forUser(ReviewDao.Properties.UserId);
        WhereCondition[] noMoreConditions = new WhereCondition[0];
        reviewQuery.where(reviewUserCondition, noMoreConditions);
        reviewQuery.orderDesc(ReviewDao.Properties.Created_at);
        reviewQuery.limit(5);
        List reviews = reviewQuery.list();
        ArrayList arrayList = new ArrayList();
        if (reviews != null && !reviews.isEmpty()) {
            for (Review review : (List<Review>) reviews) {
                // Collects local ids, and those are matched against UserVintage.Review_id next.
                arrayList.add(review.getLocal_id());
            }
        }
        QueryBuilder reviewedQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
        org.greenrobot.greendao.Property userIdProperty = UserVintageDao.Properties.User_id;
        WhereCondition userCondition = UserConditions.forUser(userIdProperty);
        // HashHelper.queryWithList builds the condition that keeps only user vintages whose
        // Review_id is among the collected ids.
        WhereCondition[] reviewConditions = {HashHelper.queryWithList(UserVintageDao.Properties.Review_id, arrayList)};
        reviewedQuery.where(userCondition, reviewConditions);
        // A null result means none of these wines has a positive median price, so the scan-based
        // fallback is tried.
        PriceRange computePriceRange = computePriceRange(reviewedQuery.list());
        if (computePriceRange != null) {
            return computePriceRange;
        }
        QueryBuilder<UserVintage> scannedQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
        scannedQuery.where(UserConditions.forUser(userIdProperty));
        // The inner join keeps only user vintages whose local label scan is marked Matched.
        scannedQuery.join(UserVintageDao.Properties.Local_label_id, LabelScan.class)
                .where(LabelScanDao.Properties.Match_status.eq(MatchStatus.Matched));
        // Descending id order together with limit 5 takes the five most recently inserted matching
        // rows.
        scannedQuery.orderDesc(UserVintageDao.Properties.Id);
        scannedQuery.limit(5);
        return computePriceRange(scannedQuery.list());
    }

    // Range reaching half the median price below and above it
    public static PriceRange computePriceRange(List<UserVintage> list) {
        // Null or empty input, or no priced wine, gives null rather than a range.
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (UserVintage userVintage : list) {
            Vintage local_vintage = userVintage.getLocal_vintage();
            // Wines without a vintage, price availability or a positive median are skipped.
            if (local_vintage != null && local_vintage.getPriceAvailability() != null && local_vintage.getPriceAvailability().getMedian() != null && local_vintage.getPriceAvailability().getMedian().getAmount() > 0.0f) {
                arrayList.add(Float.valueOf(local_vintage.getPriceAvailability().getMedian().getAmount()));
            }
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        // Ascending sort, so the middle element or elements give the median.
        Collections.sort(arrayList);
        int size = arrayList.size() / 2;
        // For [10, 20, 30, 40], size is 2 and the median is (20+30)/2 = 25; for [10, 20, 30] it is
        // the element at index 1, which is 20.
        float floatValue = arrayList.size() % 2 == 0 ? (((Float) arrayList.get(size - 1)).floatValue() + ((Float) arrayList.get(size)).floatValue()) / 2.0f : ((Float) arrayList.get(size)).floatValue();
        PriceRange priceRange = new PriceRange();
        priceRange.defaults = new Range();
        float halfMedian = 0.5f * floatValue;
        // The int casts truncate: a median of 25 gives minimum 12 (from 12.5) and maximum 37 (from
        // 37.5).
        priceRange.defaults.minimum = (int) (floatValue - halfMedian);
        priceRange.defaults.maximum = (int) (floatValue + halfMedian);
        return priceRange;
    }
}
