/*
 * Adapts a backend user-vintage record to the WineItemData interface so that one object can supply
 * wine, price, review, rating and user details to its callers. It combines inherited data such as
 * vintage, review, price, label_scan, image and scan_location with extra public fields that a
 * caller assigns directly. Most getters walk a chain of nullable nested objects and fall back to
 * null, zero or a fixed status when any link is missing. User details come from userBackend first
 * and from the local user second. isWishListed is the only method that touches the local database;
 * the others read in-memory state.
 */
package com.soltator.restmanager.vivinomodels;

import android.net.Uri;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Currency;
import java.util.Date;

import database.DatabaseHelper;
import app.callbacks5.WineItemData;

import queries.QueryConditions;

/**
 * Not every interface method is backed by data: getLocalReviewId, getCellarCount, getUserVintage,
 * getPersonalNote and getActionType return constant null or zero values.
 */
public class UserVintageUnifiedBackend extends UserVintageBackend implements WineItemData {

    @Override
    public Currency getCurrency() {
        return currency;
    }

    public long getActivityId() {
        return activityId;
    }

    public long getReviewId() {
        // Returns 0 when there is no review, so callers must treat 0 as meaning no review rather
        // than as a real id.
        return review != null ? review.getId() : 0;
    }

    @Override
    public boolean isWishListed() {
        // Answers from locally stored user-vintage rows, not from the fields of this object, so
        // the result reflects whatever the local database holds at call time.
        QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
        WhereCondition userCondition = QueryConditions.forUser(UserVintageDao.Properties.User_id);
        // vintage is dereferenced here without a null check, so this method needs a non-null
        // vintage.
        WhereCondition[] conditions = {UserVintageDao.Properties.Vintage_id.eq(vintage.getId()),
                UserVintageDao.Properties.Wishlisted_at.isNotNull()};
        // greenDAO combines all the conditions with AND: the current user, this vintage id, and a
        // non-null wishlist timestamp.
        queryBuilder.where(userCondition, conditions);
        // count() runs a count query, so a single matching row is enough to return true.
        return queryBuilder.count() > 0L;
    }

    public long getLocalReviewId() {
        return 0;
    }

    public Float getAvgRating() {
        // Unlike the comment and like counts, a missing rating average is reported as null rather
        // than 0, which lets callers tell "no data" apart from a zero average.
        if (vintage != null && vintage.statistics != null) {
            return vintage.statistics.getRatings_average();
        }
        return null;
    }

    @Override
    public Uri getUserImage() {
        // The backend user's image wins only when its image and variations both exist; otherwise
        // the local user's wine image is tried, for example when userBackend is set but has no
        // image.
        if (userBackend != null && userBackend.image != null && userBackend.image.variations != null) {
           return userBackend.image.variations.small_square;
        } else if (user != null && user.getWineImage() != null) {
           return user.getWineImage().getVariation_small_square();
        }
        return null;
    }

    @Override
    public int getCellarCount() {
        return 0;
    }

    @Override
    public String getRegionName() {
        if (vintage != null && vintage.wine != null && vintage.wine.region != null) {
            return vintage.wine.region.getName();
        }
        return null;
    }

    @Override
    public UserVintage getUserVintage() {
        return null;
    }

    @Override
    public String getCountryCode() {
        if (vintage != null && vintage.wine != null && vintage.wine.region != null) {
            return vintage.wine.region.getCountry();
        }
        return null;
    }

    @Override
    public Float getVCPrice() {
        // When the price entry is missing, this returns null instead of 0, so callers must handle
        // a null Float.
        if (priceAvailabilityBackend != null && priceAvailabilityBackend.price != null) {
            // Only price types listed in PriceAvailabilityHelper.priceTypes are returned; any other
            // type yields null.
            if (priceAvailabilityBackend != null && PriceAvailabilityHelper.priceTypes.contains(priceAvailabilityBackend.price.type)) {
                return priceAvailabilityBackend.price.amount;
            }
        }
        return null;
    }

    public PriceAvailabilityType getMedianType() {
        // A missing median gives a null type here but 0f from getMedianAmount, so an amount of 0
        // alone cannot show that no median exists.
        return (priceAvailabilityBackend != null && priceAvailabilityBackend.median != null) ? priceAvailabilityBackend.median.type : null;
    }

    @Override
    public float getMedianAmount() {
        return (priceAvailabilityBackend != null && priceAvailabilityBackend.median != null) ? priceAvailabilityBackend.median.amount : 0f;
    }

    @Override
    public Integer getCommentsCount() {
        // Both counters fall back to 0 when no activity statistics were attached.
        if (statistics != null) {
            return statistics.getComments_count();
        }
        return 0;
    }

    @Override
    public Integer getLikesCount() {
        if (statistics != null) {
            return statistics.getLikes_count();
        }
        return 0;
    }

    @Override
    public String getPricePlaceName() {
        return price != null && price.location != null ? price.location.getName() : null;
    }

    @Override
    public UploadStatus getUploadStatus() {
        // With no label scan, the item counts as fully uploaded.
        return label_scan != null ? label_scan.getUpload_status() : UploadStatus.Completed;
    }

    @Override
    public MatchStatus getMatchStatus() {
        // A missing scan, or a scan with no match status, is reported as Matched.
        return label_scan != null && label_scan.getMatch_status() != null ? label_scan.getMatch_status() : MatchStatus.Matched;
    }

    @Override
    public boolean isFeatured() {
        // The flag is set if either user object marks the user as featured; the check on
        // userBackend short-circuits before the local user is read.
        return (userBackend != null && userBackend.getIs_featured()) ||
                (user != null && user.getIs_featured());
    }

    @Override
    public Uri getImageUri() {
        // An uploaded image location is turned into a full URL through ImageUrlHelper; otherwise
        // the label image is taken from the vintage through VintageHelper.
        if (image != null && image.getLocation() != null) {
            return Uri.parse(ImageUrlHelper.toUrl(image.getLocation()));
        }
        return VintageHelper.getBackendLabelUri(vintage);
    }

    @Override
    public String getPlaceName() {
        return scan_location != null ? scan_location.getName() : null;
    }

    @Override
    public String getWineName() {
        return vintage != null && vintage.wine != null ? vintage.wine.getName() : null;
    }

    public VintageType getVintageType() {
        return vintage != null && vintage.wine != null ? vintage.wine.getVintage_type() : null;
    }

    @Override
    public int getPriceBottleQuantity() {
        // Quantity and amount both fall back to 0 when no price was recorded.
        return price != null ? price.getBottle_quantity() : 0;
    }

    @Override
    public double getPriceAmount() {
        return price != null ? price.getAmount() : 0;
    }

    @Override
    public Currency getPriceCurrency() {
        // The currency of the recorded price, which is separate from the currency field returned
        // by getCurrency.
        return price != null ? price.getCurrency() : null;
    }

    @Override
    public String getWineryName() {
        return vintage != null && vintage.wine != null && vintage.wine.winery != null ? vintage.wine.winery.getName() : null;
    }

    @Override
    public String getVintageYear() {
        return vintage != null ? vintage.getYear() : null;
    }

    @Override
    public float getReviewRating() {
        return review != null ? review.getRating() : 0;
    }

    @Override
    public String getReviewNote() {
        return (review != null && review.getNote() != null) ? review.getNote() : null;
    }

    @Override
    public Date getReviewDate() {
        return (review != null && review.getCreated_at() != null) ? review.getCreated_at() : null;
    }

    @Override
    public LabelScan getLabelScan() {
        return label_scan;
    }

    @Override
    public String getPersonalNote() {
        return null;
    }

    @Override
    public Boolean isPremium() {
        return (userBackend != null && userBackend.getIs_premium()) ||
                (user != null && user.getIs_premium());
    }

    @Override
    public float getStatisticsRatingsAverage() {
        // Each call converts the vintage again through VintageHelper; the ratings count getter
        // does the same.
        return VintageHelper.toBackendStatistics(vintage).ratingsAverage;
    }

    @Override
    public Integer getStatisticsRatingsCount() {
        return VintageHelper.toBackendStatistics(vintage).ratingsCount;
    }

    @Override
    public Date getCreatedAt() {
        // Both date getters delegate to the inherited timestamps.
        return this.getCreated_at();
    }

    @Override
    public Date getWishlistedAt() {
       return this.getWishlisted_at();
    }

     @Override
    public VintageBackend getVintage() {
        return vintage;
    }

    @Override
    public String getActionType() {
        return null;
    }

    public UserVintageUnified.ActionType actionType;

    /**
     * Returned as is by getActivityId.
     */
    public long activityId;

    /**
     * Supplies the comments and likes counts.
     */
    public ActivityStatistics statistics;

    public Currency currency;

    /**
     * Takes priority over the local user for the profile image.
     */
    public UserBackend userBackend;

    public User user;

    /**
     * Supplies the price and median values; the price is used only when its type is listed in
     * PriceAvailabilityHelper.priceTypes.
     */
    public PriceAvailabilityBackend priceAvailabilityBackend;

    public UserContext userContext;

}
