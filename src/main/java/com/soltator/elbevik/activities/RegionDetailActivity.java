/*
 * Shows one wine region from the user's taste profile. The base detail screen supplies the layout
 * and flow, and the overrides here feed it region-specific labels, filters and data. onCreate
 * loads the region from the local database by objectId, ranks it among the user's rated regions
 * and fills in the flag, country and image. It then asks the backend for the parent-region chain
 * to use as the description. refreshData fills the recent-ratings list, and refreshDetail opens a
 * picker of wines from this region.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.analytics.AnalyticsTracker;

import browse.BrowseSection;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.helpers.CountryNames;
import com.soltator.helpers.ItemPickerDialog;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.views.ViewUtils;

import database.DatabaseHelper;
import app.useranalysis.FilterKind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.fragments.WineStyleLevels;

import app.ui2.DispatchingClickListener;

import org.greenrobot.greendao.Property;

import app.market.WinePreferenceQueries;

import app.clicks.PreferenceDetailBaseActivity;

import session.SessionHelper;

public class RegionDetailActivity extends PreferenceProfileDetailBaseActivity {

    /**
     * Set in onCreate. When the lookup fails the activity finishes before the network callback is
     * enqueued, so showRegionCountry is only reached from that callback once this holds a loaded
     * region.
     */
    public Region region;

    @Override
    public final ObjectTypeId objectTypeId() {
        return ObjectTypeId.REGION;
    }

    @Override
    public final String notYetRatedText() {
        return getString(R.string.you_have_not_rated_this_region);
    }

    @Override
    public final String xRatedText(int count) {
        return getString(R.string.this_is_your_x_top_rated_region, count);
    }

    @Override
    public final String exploreTitleText() {
        return getString(R.string.explore_this_region);
    }

    @Override
    public final HashMap<FilterKind, ArrayList<String>> categoryPreferences() {
        // Builds a single filter entry: the REGION kind mapped to a one-element list holding this
        // region's id as text. For example, id 42 gives {REGION: ["42"]}.
        HashMap<FilterKind, ArrayList<String>> categoryPreferences = new HashMap<>();
        categoryPreferences.put(FilterKind.REGION, new ArrayList<>(Collections.singletonList(String.valueOf(objectId))));
        return categoryPreferences;
    }

    @Override
    public final int searchLabelRes() {
        return R.string.upp_search_type_region;
    }

    @Override
    public final BrowseSection wineDetailModel() {
        return BrowseSection.REGION;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If no local row exists for objectId, the screen closes and none of the setup below runs.
        region = DatabaseHelper.getRegionDao2().load(objectId);
        if (region == null) {
            supportFinishAfterTransition();
            return;
        }

        Serializable[] eventArgs = {"Page", "Your Region", "Name", region.getName()};
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_SHOW, eventArgs);

        String regionName = region.getName();
        titleView.setText(regionName);

        // The user's rated regions, best rated first
        org.greenrobot.greendao.query.QueryBuilder ratedQuery = DatabaseHelper.getUserRatedRegionDao2().queryBuilder();
        org.greenrobot.greendao.query.WhereCondition userCondition = SessionHelper.userCondition(UserRatedRegionDao.Properties.UserId);
        org.greenrobot.greendao.query.WhereCondition[] moreConditions = new org.greenrobot.greendao.query.WhereCondition[1];
        Property ratingsAverage = UserRatedRegionDao.Properties.RatingsAverage;
        // Regions with an average of zero or less are left out, so an unrated entry never takes a
        // rank.
        moreConditions[0] = ratingsAverage.gt(0);
        ratedQuery.where(userCondition, moreConditions);
        ratedQuery.orderDesc(ratingsAverage);
        List<UserRatedRegion> userRatedRegions = ratedQuery.list();
        // Rank is the 1-based position in the list sorted best first, or 0 when the region is not
        // in it. For example, region ids [7, 12, 3] with objectId 12 give rank 2.
        int currentRank = 0;
        for (int i = 0; i < userRatedRegions.size(); i++) {
            if (userRatedRegions.get(i).regionId == objectId) {
                currentRank = i + 1;
                break;
            }
        }
        showXRated(currentRank);

        // Looked up here and again in refreshData, which also uses it for the rating summary and
        // the see-all decision.
        detailController = WinePreferenceQueries.findRatedRegion(CoreApplication.getCurrentUserId(), objectId);

        String country = region.getCountry();
        if (country != null) {
            regionFlag.setImageDrawable(ViewUtils.getCountryFlagDrawable(RegionDetailActivity.this, country));
            regionCountry.setText(CountryNames.getCountryName(country));
            regionFlag.setVisibility(View.VISIBLE);
            regionCountry.setVisibility(View.VISIBLE);
        }

        // Only the location string of the region's wine image is used. With no image or no
        // location, the explore image is not loaded.
        String imageUrl = (region.getWineImage() != null && region.getWineImage().getLocation() != null) ?
                region.getWineImage().getLocation() : null;
        if (imageUrl != null) {
            loadExploreImage(imageUrl);
        }

        // The request completes after onCreate returns. A successful body with parent regions
        // fills the description; an unsuccessful status, an empty body, no parent regions or a
        // network failure falls back to the "region in country" text.
        SessionHelper.getApi().getRegion(objectId).enqueue(new retrofit2.Callback<RegionBackend>() {
            @Override
            public final void onResponse(retrofit2.Call<RegionBackend> call, retrofit2.Response<RegionBackend> response) {
                if (response.isSuccessful() && response.body() != null && response.body().parentRegions != null && !response.body().parentRegions.isEmpty()) {
                    // The list is reversed in place before joining, so names appear in the
                    // opposite order from the backend's. For example, parents [A, B, C] display as
                    // "C -> B -> A".
                    Collections.reverse(response.body().parentRegions);
                    ArrayList<String> parentRegionNames = new ArrayList<>();
                    for (RegionBackend region : response.body().parentRegions) {
                        parentRegionNames.add(region.getName());
                    }
                    exploreDescription.setText(TextUtils.join(" -> ", parentRegionNames));
                    exploreDescription.setVisibility(View.VISIBLE);
                } else {
                    showRegionCountry(RegionDetailActivity.this);
                }
            }

            @Override
            public final void onFailure(retrofit2.Call<RegionBackend> call, Throwable t) {
                showRegionCountry(RegionDetailActivity.this);
            }
        });

        exploreDescription.setOnClickListener(new DispatchingClickListener(this, 27));
    }

    /**
     * Static and given the activity explicitly so both callback branches can share it. When the
     * region has no country it changes nothing, leaving the description's text and visibility as
     * they were.
     */
    public static void showRegionCountry(RegionDetailActivity activity) {
        if (activity.region.getCountry() != null) {
            String regionInCountry = activity.getString(R.string.region_in_x, CountryNames.getCountryName(activity.region.getCountry()));
            activity.exploreDescription.setText(regionInCountry);
            activity.exploreDescription.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setRegionLiked(boolean isPositive) {
        // Opens the region page for the same objectId, passing isPositive on as the
        // IS_DESCRIPTION_EXPANDED extra.
        Intent intent = new Intent(this, RegionPageDetailActivity.class);
        intent.putExtra("object_id", objectId);
        intent.putExtra("IS_DESCRIPTION_EXPANDED", isPositive);
        startActivity(intent);
    }

    /**
     * Populate the view with most recent ratings for this region page.
     */
    @Override
    public final void refreshData() {
        final long regionId = objectId;

        org.greenrobot.greendao.query.QueryBuilder ratingsQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
        // Joins user vintage to vintage, user vintage to review, and then vintage to wine, keeping
        // only wines whose region id is this region's.
        org.greenrobot.greendao.query.Join vintageJoin = ratingsQuery.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        ratingsQuery.join(UserVintageDao.Properties.Review_id, Review.class);
        ratingsQuery.join(vintageJoin, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id)
                .where(WineDao.Properties.Region_id.eq(regionId));
        // Newest reviews first
        String order = "J2." + ReviewDao.Properties.Created_at.columnName + " DESC";
        // greenDAO names joins J1, J2, J3 in the order they are created, so J2 is the review join
        // added second above. Reordering the join calls would make this raw clause sort on another
        // table's column.
        ratingsQuery.orderRaw(order);
        ratingsQuery.where(SessionHelper.userCondition(UserVintageDao.Properties.User_id));
        // At most three ratings are listed; the see-all control below covers the rest.
        ratingsQuery.limit(3);
        showRatingsList(ratingsQuery.list());

        detailController = WinePreferenceQueries.findRatedRegion(CoreApplication.getCurrentUserId(), objectId);
        if (detailController != null) {
            showRatingSummary(detailController.score, detailController.ratingsCount);
            // See-all appears only when there are more ratings than the three shown: a count of 5
            // shows it, a count of 3 hides it. With no summary row at all it is hidden too.
            if (detailController.ratingsCount > 3) {
                showSeeAllRatings(detailController.ratingsCount);
            } else {
                hideSeeAllRatings();
            }
        } else {
            hideSeeAllRatings();
        }
    }

    @Override
    public final void refreshDetail() {
        ArrayList<Long> objectIds = new ArrayList<>();
        objectIds.add(objectId);

        // The picker is narrowed to this one region and to the default price range, whose Pair
        // values are cast to Float here.
        androidx.core.util.Pair priceRange = PreferenceDetailBaseActivity.defaultPriceRange();
        ItemPickerDialog picker = new ItemPickerDialog(this);
        picker.regionIds = objectIds;
        picker.minPrice = (Float) priceRange.first;
        picker.maxPrice = (Float) priceRange.second;
        picker.show();
    }
}
