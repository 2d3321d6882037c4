package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.othermodels.VintageType;

import java.util.Currency;
import java.util.Date;

/**
 * A user vintage read from the cellar query, together with the columns that query joins in from
 * the vintage, wine, review, prices, label scan and drinking window. UserVintageCursorMapper fills
 * it; the user vintage's own columns follow the custom ones in each row.
 */
public class UserVintageUnified extends UserVintage {

    /**
     * The custom columns of the cellar query, in the order the query selects them; the user
     * vintage's own columns start at {@code values().length}.
     */
    public enum CustomColumns {
        _id,
        SECTION,
        VINTAGE_YEAR_UNI,
        WINE_NAME_UNI,
        WINERY_NAME_UNI,
        REGION_NAME_UNI,
        COUNTRY_CODE,
        VINTAGE_STATISTICS_AVG_RATING,
        STATISTICS_RATINGS_AVERAGE_UNI,
        MEDIAN_AMOUNT,
        MEDIAN_TYPE,
        MARKET_PRICE_ID,
        MARKET_PRICE_AMOUNT,
        MARKET_PRICE_TYPE,
        CURRENCY,
        _REVIEW_ID,
        LOCAL_REVIEW_ID,
        REVIEW_NOTE,
        REVIEW_DATE,
        REVIEW_RATING,
        REVIEW_ACTIVITY_ID,
        ACTIVITY_STATISTICS_COMMENTS_COUNT,
        ACTIVITY_STATISTICS_LIKES_COUNT,
        USER_IMAGE,
        FEATURED,
        PLACE_NAME,
        PRICE_AMOUNT,
        PRICE_BOTTLE_QUANTITY,
        PRICE_CURRENCY,
        PRICE_PLACE_NAME,
        VINTAGE_STATISTICS_RATING_COUNT,
        ACTION,
        IMAGE,
        DRINKING_WINDOW_START_YEAR,
        DRINKING_WINDOW_END_YEAR,
        DRINKING_WINDOW_STATUS,
        MATCH_STATUS,
        UPLOAD_STATUS,
        PRICE_AMOUNT_UNI,
        VINTAGE_TYPE
    }

    /**
     * What the user did when the user vintage was created (within a minute of it); the names are
     * the values of the query's ACTION column.
     */
    public enum ActionType {
        WAS_SCANNED,
        WAS_RATED,
        WAS_WISHLISTED,
        WAS_ADDED_CELLAR,
        WAS_ADDED
    }

    public String section;
    public String vintageYear;
    public String wineName;
    public String wineryName;
    public String regionName;
    public String countryCode;
    public float avgRating;
    public float statisticsRatingsAverage;
    public Integer ratingsCount;
    public float medianAmount;
    public PriceAvailabilityType medianType;
    public long marketPriceId;
    public float marketPriceAmount;
    public PriceAvailabilityType priceType;
    public Currency currency;
    public long reviewId;
    public long localReviewId;
    public String reviewNote;
    public Date reviewDate;
    public float reviewRating;
    public long activityId;
    public Integer activityStatisticsCommentsCount;
    public Integer activityStatisticsLikesCount;
    public Uri userImage;
    public boolean featured;
    public String placeName;
    public float priceAmount;
    public float priceAmountUni;
    public int priceBottleQuantity;
    public Currency priceCurrency;
    public String pricePlaceName;
    /** One of the {@link ActionType} names. */
    public String actionType;
    public Uri image;
    public int drinkingWindowStartYear;
    public int drinkingWindowEndYear;
    public MatchStatus matchStatus;
    public UploadStatus uploadStatus;
    public VintageType vintageType;

    public String getVintageYear() {
        return vintageYear;
    }

    public String getWineryName() {
        return wineryName;
    }

    public float getAvgRating() {
        return avgRating;
    }

    public float getReviewRating() {
        return reviewRating;
    }

    public float getPriceAmountUni() {
        return priceAmountUni;
    }

    public MatchStatus getMatchStatus() {
        return matchStatus;
    }

    /** The market (checkout) price of the vintage, or null when there is none. */
    public Float getVcPrice() {
        return marketPriceAmount > 0 ? marketPriceAmount : null;
    }

    /** The scanned vintage, read from the database by id; null while it is not stored. */
    public Vintage getVintage() {
        Long id = getVintage_id();
        return id == null ? null : database.DatabaseHelper.getVintageDao2().load(id);
    }

    /** When the user vintage was created. */
    public Date getCreatedAt() {
        return getCreated_at();
    }
}
