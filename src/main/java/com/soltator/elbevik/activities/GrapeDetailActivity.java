/*
 * Shows one grape's page for the current user. It includes the grape's rank among rated grapes
 * with a positive average, the user's rating summary, the three most recent reviewed wines
 * containing it, and, when the grape has detailed info, a description fetched over REST. onCreate
 * loads the grape by objectId and finishes if none is stored. Otherwise it sets the title,
 * computes the rank, loads the rated-grape entry into detailController and starts the description
 * request. refreshData rebuilds the ratings section from a greenDAO join, and refreshDetail opens
 * an item picker limited to this grape. The remaining overrides give the base class its
 * grape-specific strings, section, filter map and type.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import app.helpers2.RequestStatus;

import com.facebook.login.widget.d_2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.helpers.ItemPickerDialog;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import app.analytics.AnalyticsTracker;

import app.clicks.PreferenceDetailBaseActivity;

import database.DatabaseHelper;
import app.di2.CellarQueries;

import app.market.WinePreferenceQueries;

import browse.BrowseSection;

import app.useranalysis.FilterKind;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GrapeDetailActivity extends PreferenceProfileDetailBaseActivity {
    public static final int INITIAL_POSITION = 0;

    @Override
    public void setRegionLiked(boolean regionLiked) {
        Intent intent = new Intent(this, GrapePageDetailActivity.class);
        intent.putExtra("object_id", objectId);
        intent.putExtra("IS_DESCRIPTION_EXPANDED", regionLiked);
        startActivity(intent);
    }

    @Override
    public void refreshData() {

        long id = objectId;
        int orderMode = CellarQueries.ZERO;

        // The joins link UserVintage to Vintage, Review, Wine, GrapeToWine and Grape, so only rows
        // whose wine is linked to this grape remain.
        QueryBuilder builder = DatabaseHelper.getUserVintageDao2().queryBuilder();
        Join joinVintage = builder.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        builder.join(UserVintageDao.Properties.Review_id, Review.class);
        Join joinWine = builder.join(joinVintage, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id);
        Join joinGrape = builder.join(joinWine, WineDao.Properties.Id, GrapeToWine.class, GrapeToWineDao.Properties.WineId);
        builder.join(joinGrape, GrapeToWineDao.Properties.GrapeId, Grape.class, GrapeDao.Properties.Id).where(GrapeDao.Properties.Id.eq(id));
        // greenDAO names joined tables J1, J2 and so on in the order the joins are added. J2 is
        // the Review join, so reordering the joins above would make this sort on a different
        // table.
        String orderBy = "J2."+ReviewDao.Properties.Created_at.columnName + " DESC";
        builder.orderRaw(orderBy);
        builder.where(RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id));
        // Three rows are listed, which is why the see-all link only appears when ratingsCount
        // exceeds 3.
        builder.limit(3);
        List list = builder.list();
        showRatingsList(list);

        // With ratingsCount 5, the three listed rows are followed by a see-all for 5; with 3 or
        // fewer, the link is hidden. With no entry at all, no summary is shown and the link is
        // hidden.
        detailController = WinePreferenceQueries.findRatedGrape(CoreApplication.getCurrentUserId(), objectId);
        if (detailController != null) {
            showRatingSummary(detailController.score, detailController.ratingsCount);
            if (detailController.ratingsCount > 3)
                showSeeAllRatings(detailController.ratingsCount);
            else
                hideSeeAllRatings();
        } else {
            hideSeeAllRatings();
        }
    }

    @Override
    public void refreshDetail() {
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(objectId);
        // Both halves of the pair are cast to Float, so it must hold Float values or the casts
        // fail.
        Pair defaultPriceRange = PreferenceDetailBaseActivity.defaultPriceRange();
        ItemPickerDialog dialog = new ItemPickerDialog(this);
        dialog.grapeIds = ids;
        dialog.minPrice = (Float) defaultPriceRange.first;
        dialog.maxPrice = (Float) defaultPriceRange.second;
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Grape grape = DatabaseHelper.getGrapeDao2().load(objectId);
        // With no stored grape, the activity finishes and none of the setup below runs.
        if (grape == null) {
            supportFinishAfterTransition();
            return;
        }
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_SHOW, "Page", "Your Grape", "Name", grape.getName());
        String name = grape.getName();
        titleView.setText(name);
        QueryBuilder<UserRatedGrape> builder = DatabaseHelper.getUserRatedGrapeDao2().queryBuilder();
        // Rated grapes with an average of 0 or less are excluded, and the rest are sorted from
        // highest to lowest average.
        builder.where(RequestStatus.openDatabaseConnection(UserRatedGrapeDao.Properties.UserId), UserRatedGrapeDao.Properties.RatingsAverage.gt(0));
        builder.orderDesc(UserRatedGrapeDao.Properties.RatingsAverage);
        List<UserRatedGrape> list = builder.list();
        int pos = 0;
        // pos becomes the 1-based place of this grape in that list, so the third entry gives 3. It
        // stays 0 when the grape is absent, including when its average is not above 0.
        for (int i = 0; i < list.size(); i = i + 1) {
            UserRatedGrape ratedGrape = list.get(i);
            if (ratedGrape.grapeId == objectId) {
                pos = i + 1;
                break;
            }
        }
        showXRated(pos);
        detailController = WinePreferenceQueries.findRatedGrape(CoreApplication.getCurrentUserId(), objectId);

        if (grape.getHas_detailed_info()) {
            // The request is asynchronous. A non-successful response, an empty body or a failure
            // leaves the description text and visibility as they were.
            RequestStatus.createRestInterface().getGrape(objectId).enqueue(new Callback<GrapeDeepdive>() {
                @Override
                public void onResponse(Call<GrapeDeepdive> call, Response<GrapeDeepdive> response) {
                    if (response.isSuccessful()) {
                        GrapeDeepdive grapeDeepdive = response.body();
                        if (grapeDeepdive != null) {
                            String descriptionEntry = grapeDeepdive.description;
                            exploreDescription.setText(descriptionEntry);
                            exploreDescription.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GrapeDeepdive> call, Throwable t) {

                }
            });
        }
        exploreDescription.setOnClickListener(new d_2(this, 22));
    }

    @Override
    public String exploreTitleText() {
        return getString(R.string.explore_this_grape);
    }

    @Override
    public String notYetRatedText() {
        return getString(R.string.you_have_not_rated_this_grape);
    }

    @Override
    public BrowseSection wineDetailModel() {
        return BrowseSection.GRAPE;
    }

    @Override
    public HashMap<FilterKind, ArrayList<String>> categoryPreferences() {
        HashMap<FilterKind, ArrayList<String>> prefs = new HashMap<>();
        // The grape id is stored as a string in a one-item mutable list, so objectId 42 maps GRAPE
        // to ["42"].
        prefs.put(FilterKind.GRAPE, new ArrayList<String>(Collections.singletonList(String.valueOf(objectId))));
        return prefs;
    }

    @Override
    public int searchLabelRes() {
        return R.string.upp_search_type_grape;
    }

    @Override
    public ObjectTypeId objectTypeId() {
        return ObjectTypeId.GRAPE;
    }

    @Override
    public String xRatedText(int pos) {
        return getString(R.string.this_is_your_x_top_rated_grape, pos);
    }

    /** Expanded, the description shows in full and its "read more" link goes away. */
    public void setExpanded(boolean expanded) {
        // Integer.MAX_VALUE effectively removes the line limit.
        exploreDescription.setMaxLines(expanded ? Integer.MAX_VALUE : DESCRIPTION_LINES);
        readMore.setVisibility(expanded ? View.GONE : View.VISIBLE);
    }

    /** Lines of the description shown before it is expanded. */
    private static final int DESCRIPTION_LINES = 4;
}
