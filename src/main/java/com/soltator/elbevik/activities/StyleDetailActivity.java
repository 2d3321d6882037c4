/*
 * Fills a wine style detail screen from the local database: the title, a background image, the
 * description, the style's place among the current user's rated styles, and friends and country
 * rankings. onCreate loads the style by objectId and closes the screen if it is missing. It then
 * takes the user's entry for the style from local storage and fetches rankings from the backend
 * only when that entry lacks them. refreshData lists the user's three newest reviewed vintages of
 * the style along with a rating summary. The remaining overrides give the base class this style's
 * strings, filter map, type markers and price-picker dialog.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.helpers2.RequestStatus;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.ItemPickerDialog;
import com.soltator.helpers.UserWineStyleSync;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import app.clicks.PreferenceDetailBaseActivity;

import util.BottleEntry;

import browse.BrowseSection;

import app.useranalysis.FilterKind;

import database.DatabaseHelper;
import app.analytics.AnalyticsTracker;

import app.market.WinePreferenceQueries;

import app.di2.CellarQueries;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.Property;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StyleDetailActivity extends PreferenceProfileDetailBaseActivity {

    public static final int DEFAULT_ID = 0;

    /**
     * Current user's entry for this style. onCreate sets it only when the style is among the
     * user's rated styles, the backend reply replaces it with the fetched entry, and the ranking
     * box handlers read it. It stays null when the user has no entry with a positive average for
     * this style.
     */
    public UserWineStyle userWineStyle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WineStyle wineStyle = DatabaseHelper.getWineStyleDao2().load(objectId);

        // A style that is not in the local database closes the screen before any view is filled or
        // any listener is set.
        if (wineStyle == null) {
            supportFinishAfterTransition();
            return;
        }

        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_SHOW, "Page", "Your Style", "Name", wineStyle.getName());
        String name = wineStyle.getName();
        titleView.setText(name);

        // Styles rated by the current user, best rated first
        QueryBuilder query = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
        WhereCondition userCondition = RequestStatus.whereCurrentUser(UserWineStyleDao.Properties.User_id);
        WhereCondition[] conditions = new WhereCondition[1];
        Property ratingsAverage = UserWineStyleDao.Properties.Ratings_average;
        // Only entries with an average above zero are counted, so a style with a zero average gets
        // no place and does not set userWineStyle.
        conditions[0] = ratingsAverage.gt(0);
        query.where(userCondition, conditions);
        query.orderDesc(ratingsAverage);

        List<UserWineStyle> userWineStyles = query.list();

        // Place of this style in the list, starting at 1, or 0 when it is not found. For example,
        // with averages 4.5, 4.1 and 3.8 and this style at 4.1, the loop stops at index 1 and
        // position becomes 2.
        int position = 0;

        for (int i = 0; i < userWineStyles.size(); i++) {
            UserWineStyle customUserWineStyle = userWineStyles.get(i);
            if (customUserWineStyle.getStyle_id() == objectId) {
                position = i + 1;
                userWineStyle = customUserWineStyle;
                break;
            }
        }


        showXRated(position);

        detailController = WinePreferenceQueries.findRatedWineStyle(CoreApplication.getCurrentUserId(), objectId);

        // Rankings are looked up only for a style the user has rated. When both rankings are
        // already stored they are shown at once; otherwise a single request fetches the entry. A
        // failed request, an unsuccessful response or an empty body leaves the ranking boxes
        // unchanged.
        if (userWineStyle != null) {
            if (userWineStyle.getCountryRanking() != null && userWineStyle.getFriendsRanking() != null) {
                showRankings(userWineStyle.getCountryRanking(), userWineStyle.getFriendsRanking());
            } else {
                soltatorApi.getUserWineStyles(CoreApplication.getCurrentUserId(), objectId).enqueue(new Callback<UserWineStyleBackend>() {
                    @Override
                    public final void onResponse(Call<UserWineStyleBackend> call, Response<UserWineStyleBackend> response) {
                        if (response.isSuccessful()) {
                            final UserWineStyleBackend backend = response.body();

                            if (backend != null) {
                                // The fetched entry is stored locally before the rankings are
                                // shown, and the boxes open its rankings from then on.
                                UserWineStyleSync.saveUserWineStyle(CoreApplication.getCurrentUserId(), backend, false);
                                userWineStyle = backend;

                                Ranking country = backend.rankings.country;
                                Ranking friends = backend.rankings.friends;

                                showRankings(country, friends);
                            }
                        }
                    }

                    @Override
                    public final void onFailure(Call<UserWineStyleBackend> call, Throwable throwable) {
                    }
                });
            }

        }

        // The style's own background image comes first, with the region's wine image as the
        // fallback. When neither has a location, no image is loaded.
        String url = null;
        if (wineStyle.getBackgroundImage() != null && wineStyle.getBackgroundImage().getLocation() != null) {
            url = wineStyle.getBackgroundImage().getLocation();
        } else if (wineStyle.getLocal_region() != null && wineStyle.getLocal_region().getWineImage() != null) {
            url = wineStyle.getLocal_region().getWineImage().getLocation();
        }

        if (url != null) {
            loadExploreImage(url);
        }


        // A null or empty description leaves the view's visibility as it was.
        if (!TextUtils.isEmpty(wineStyle.getDescription())) {
            String descr = wineStyle.getDescription();
            exploreDescription.setText(descr);
            exploreDescription.setVisibility(View.VISIBLE);
        }

        // The left box opens the friends ranking and the right box the country ranking. Each tap
        // is ignored while userWineStyle or that ranking is null, which includes the time before
        // the backend reply arrives.
        findViewById(R.id.rank_left_box).setOnClickListener(v -> {
            if (userWineStyle != null && userWineStyle.getFriendsRanking() != null) {
                openRankActivity(userWineStyle.getFriendsRanking().getType_stats().getStyle_count(), "Friends", "friends");
            }
        });

        findViewById(R.id.rank_right_box).setOnClickListener(v -> {
            if (userWineStyle != null && userWineStyle.getCountryRanking() != null) {
                openRankActivity(userWineStyle.getCountryRanking().getType_stats().getStyle_count(), getString(R.string.top_countries), "country");
            }
        });

        // Tapping the description opens the full style page with the description already expanded.
        exploreDescription.setOnClickListener(v -> setRegionLiked(true));
    }


    /**
     * The rank screen is named by a class-name string, so the target is resolved only when the
     * intent starts. The extras carry the style id, the origin tag ("friends" or "country"), the
     * display name and the style count from the chosen ranking.
     */
    public final void openRankActivity(int rankingCount, String rankName, String origin) {
        Intent i = new Intent();
        i.setClassName(this, "com.soltator.activities.WineStyleRankActivity");
        i.putExtra("style_id", objectId);
        i.putExtra("from", origin);
        i.putExtra("name", rankName);
        i.putExtra("rating_count", rankingCount);
        startActivity(i);

    }

    @Override
    public final void setRegionLiked(boolean expandDescription) {
        // Opens StylePageDetailActivity for the same style. The flag decides whether its
        // description starts expanded, and "from" tags the source as the taste profile.
        Intent i = new Intent(this, StylePageDetailActivity.class);
        i.putExtra("object_id", objectId);
        i.putExtra("IS_DESCRIPTION_EXPANDED", expandDescription);
        i.putExtra("from", "Taste Profile");
        startActivity(i);
    }

    @Override
    public final void refreshData() {
        long styleId = objectId;
        int zero = CellarQueries.ZERO;
        // greenDAO joins are inner joins, so only the user's vintages that have a review, and
        // whose wine has this style id, are returned.
        QueryBuilder query = DatabaseHelper.getUserVintageDao2().queryBuilder();
        Join vintageJoin = query.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        query.join(UserVintageDao.Properties.Review_id, Review.class);
        query.join(vintageJoin, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id).where(WineDao.Properties.Style_id.eq(styleId));
        // J2 is the joined review table: newest reviews first
        String order = "J2." + ReviewDao.Properties.Created_at.columnName + " DESC";
        query.orderRaw(order);
        query.where(RequestStatus.whereCurrentUser(UserVintageDao.Properties.User_id));
        // Only the three newest are listed. The see-all check below compares the total against
        // this same three.
        query.limit(3);
        showRatingsList(query.list());


        detailController = WinePreferenceQueries.findRatedWineStyle(CoreApplication.getCurrentUserId(), objectId);

        if (detailController != null) {
            showRatingSummary(detailController.score, detailController.ratingsCount);
            // For example, 5 ratings give a three-row list plus a see-all link for 5. A total of 3
            // or fewer hides the link, and so does a style with no rated entry.
            if (detailController.ratingsCount > 3) {
                showSeeAllRatings(detailController.ratingsCount);
            } else {
                hideSeeAllRatings();
            }
        } else {
            hideSeeAllRatings();
        }
    }

    /**
     * This override and the next four hand the base class this screen's strings, search label and
     * type markers.
     */
    @Override
    public final String exploreTitleText() {
        return getString(R.string.explore_this_style);
    }

    @Override
    public final String notYetRatedText() {
        return getString(R.string.you_have_not_rated_this_style);
    }

    @Override
    public final String xRatedText(int position) {
        return getString(R.string.this_is_your_x_top_rated_style, position);
    }

    @Override
    public final int searchLabelRes() {
        return R.string.upp_search_type_style;
    }

    @Override
    public final HashMap<FilterKind, ArrayList<String>> categoryPreferences() {
        HashMap<FilterKind, ArrayList<String>> map = new HashMap<>();
        // The list is wrapped in a new ArrayList because singletonList is immutable, so holders of
        // the map can still add to it.
        map.put(FilterKind.STYLE, new ArrayList<>(Collections.singletonList(String.valueOf(objectId))));
        return map;
    }

    @Override
    public final ObjectTypeId objectTypeId() {
        return ObjectTypeId.STYLE;
    }

    @Override
    public final BrowseSection wineDetailModel() {
        return BrowseSection.WINE_STYLE;
    }

    /**
     * Opens the item picker limited to this single style, with the default price range as its
     * bounds.
     */
    @Override
    public final void refreshDetail() {
        ArrayList<Long> styles = new ArrayList<>();
        styles.add(objectId);

        final BottleEntry priceRange = PreferenceDetailBaseActivity.defaultPriceRange();
        ItemPickerDialog itemPickerDialog = new ItemPickerDialog(this);
        itemPickerDialog.styleIds = styles;
        itemPickerDialog.minPrice = (Float) priceRange.minPrice;
        itemPickerDialog.maxPrice = (Float) priceRange.maxPrice;
        itemPickerDialog.show();
    }
}
