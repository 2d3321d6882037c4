/*
 * Detail page for one wine style, built on the shared page-detail base. It resolves the style by
 * id or by a slug from a /wine-styles/ path, loads it from the local database and fills the
 * header, the facts and taste levels, and the region, grape, food and related-style sections. A
 * style that can't be found opens the style browser and closes this page. Top lists are requested
 * from the server through restInterface. Opening the screen logs an analytics event with its
 * source.
 */
package app.clicks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.AnalyticsTracker;
import database.DatabaseHelper;
import app.di2.DebouncedClickListener;
import app.dispatch.DispatchRunnable;
import app.fragments.WineStyleLevels;
import app.market.WinePreferenceQueries;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyle;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.databasemanager.vivinomodels.WineStyleRelated;
import com.soltator.databasemanager.vivinomodels.WineStyleRelatedDao;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.StyleBrowserActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import com.squareup.picasso.Picasso;

import app.sections.FactsSection;
import app.sections.FoodSection;
import app.sections.GrapeSection;
import app.sections.PriceSection;
import app.sections.RelatedStylesSection;
import explore.TopListsLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WineStyleDetailActivity extends PageDetailBaseActivity {
    
    /**
     * Set by loadContent; getPageName dereferences it, so that method fails with a
     * NullPointerException until a style has been loaded.
     */
    public WineStyle wineStyle;

    /**
     * Used by loadContent for the top-list request; nothing in this class assigns it, so it must
     * be set before content loads.
     */
    public SoltatorGoRestInterface restInterface;

    @Override
    public final String getUriPattern() {
        // Group 1 greedily captures everything after the prefix, so /wine-styles/some-style yields
        // some-style and /wine-styles/a/b yields a/b.
        return "\\/wine-styles\\/(.*)";
    }

    @Override
    public final ObjectTypeId getObjectType() {
        return ObjectTypeId.STYLE;
    }

    @Override
    public final String getPageName() {
        return this.getString(R.string.top_rated_style_name_x, this.wineStyle.getName());
    }

    @Override
    public final void loadContent() {
        // The lookup uses objectId as it stands at this point; a null result means the style is
        // not in the local database.
        this.wineStyle = DatabaseHelper.getWineStyleDao2().load(this.objectId);
        if (this.wineStyle == null) {
            // The style browser is started and this page then closes with its exit transition; the
            // return skips all section binding.
            this.onPageNotFound();
            this.supportFinishAfterTransition();
            return;
        }
        String imagePath = null;
        // The style's own background image wins, then the local region's wine image; with neither,
        // the bubbles view is shown in place of the photo.
        if (this.wineStyle.getBackgroundImage() != null && this.wineStyle.getBackgroundImage().getLocation() != null) {
            imagePath = this.wineStyle.getBackgroundImage().getLocation();
        } else if (this.wineStyle.getLocal_region() != null &&
                this.wineStyle.getLocal_region().getWineImage() != null) {
            imagePath = this.wineStyle.getLocal_region().getWineImage().getLocation();
        }
        if (imagePath != null) {
            // The image is fitted and centre-cropped to the view, with the red wine card
            // placeholder shown while it loads.
            com.squareup.picasso.RequestCreator fit = Picasso.get().load(ImageUrlHelper.getImageUrl(imagePath));
            fit.fit();
            fit.centerCrop();
            fit.placeholder(R.drawable.winecard_red_placeholder);
            fit.into(this.backgroundImageView, null);
            this.backgroundImageView.setVisibility(View.VISIBLE);
            this.bubblesView.setVisibility(View.GONE);
        } else {
            this.backgroundImageView.setVisibility(View.GONE);
            this.bubblesView.setVisibility(View.VISIBLE);
        }
        this.sortOption = WinePreferenceQueries.findRatedWineStyle(CoreApplication.getCurrentUserId(), this.objectId);
        this.setHeader(this.wineStyle.getName(), this.wineStyle.getBlurb(), null);
        FactsSection descriptionItem = this.descriptionItem;
        List<WineStyleFacts> wineStyleFactsList = this.wineStyle.getWineStyleFactsList();
        descriptionItem.facts = wineStyleFactsList;
        WineStyleLevels.WineStyleLevelEntry sortOption = this.sortOption;
        String description = this.wineStyle.getDescription();
        Integer acidity = this.wineStyle.getAcidity();
        Integer body = this.wineStyle.getBody();
        WineType wine_type_id = this.wineStyle.getWine_type_id();
        // Body icon scale: dessert, white and sparkling use the white scale; red, fortified, rosé
        // and unknown use the red scale; any other type, including a null type, or a null body
        // leaves value null. For example, a red style with body 4 gets getRedBodyIcon(4).
        Integer value = null;
        if (body != null) {
            if (!WineType.DESSERT.equals(wine_type_id) && !WineType.WHITE.equals(wine_type_id) && !WineType.SPARKLING.equals(wine_type_id)) {
                if (WineType.RED.equals(wine_type_id) || WineType.FORTIFIED.equals(wine_type_id) || WineType.ROSE.equals(wine_type_id) || WineType.UNKNOWN.equals(wine_type_id)) {
                    value = PageDetailBaseActivity.getRedBodyIcon(body);
                }
            } else {
                value = PageDetailBaseActivity.getWhiteBodyIcon(body);
            }
        }
        // The sixth argument is 2 for dessert, white and sparkling and 1 for every other type,
        // including a null type. It matches the icon choice above, except that types with no icon
        // still get 1.
        descriptionItem.bind(sortOption, description, acidity, value, this.wineStyle.getBody_description(), (!WineType.DESSERT.equals(this.wineStyle.getWine_type_id()) && !WineType.WHITE.equals(this.wineStyle.getWine_type_id()) && !WineType.SPARKLING.equals(this.wineStyle.getWine_type_id())) ? 1 : 2, new DebouncedClickListener() {
            @Override
            public final void onSingleClick(View view) {
                // Opens the full style detail screen for the same objectId.
                Intent intent = new Intent(WineStyleDetailActivity.this, StyleDetailActivity.class);
                intent.putExtra("object_id", WineStyleDetailActivity.this.objectId);
                WineStyleDetailActivity.this.startActivity(intent);
            }
        });
        // Each section below is bound only when it has data; otherwise it is left as the layout
        // created it.
        if (this.wineStyle.getLocal_region() != null) {
            PriceSection regionSection = this.priceSection;
            regionSection.activity = this;
            regionSection.titleRes = R.string.region;
            regionSection.region = this.wineStyle.getLocal_region();
            regionSection.bind();
        }
        List<GrapeToWineStyle> grapeToWineStyleList = this.wineStyle.getGrapeToWineStyleList();
        // Links without a grape are skipped, and if every link lacks one the grape section is not
        // bound.
        if (grapeToWineStyleList != null && !grapeToWineStyleList.isEmpty()) {
            ArrayList<Grape> grapes = new ArrayList<Grape>();
            for (GrapeToWineStyle grapeToWineStyle : grapeToWineStyleList) {
                if (grapeToWineStyle.getGrape() != null) {
                    grapes.add(grapeToWineStyle.getGrape());
                }
            }
            if (!grapes.isEmpty()) {
                GrapeSection infoSection = this.infoSection;
                infoSection.activity = this;
                infoSection.titleRes = R.string.grapes;
                infoSection.grapes = grapes;
                infoSection.bind();
            }
        }
        List<Food> foodList = this.wineStyle.getFoodList();
        // A null or empty food list leaves the food section unbound.
        if (foodList != null && !foodList.isEmpty()) {
            FoodSection vintageSection = this.vintageSection;
            vintageSection.foods = foodList;
            vintageSection.bind();
        }
        // Top lists load asynchronously and failures are ignored. A non-empty result is handed to
        // a fresh single-thread executor, which stores them and gives them to this page's callback.
        restInterface.getTopListForWineStyle(CoreApplication.getCurrentUserId(), objectId, false).enqueue(new retrofit2.Callback<List<TopListBackend>>() {
            @Override
            public final void onResponse(retrofit2.Call<List<TopListBackend>> call, retrofit2.Response<List<TopListBackend>> response) {
                if (response.isSuccessful()) {
                    List<TopListBackend> topLists = response.body();
                    if (topLists != null && !topLists.isEmpty()) {
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new DispatchRunnable(13, new TopListsLoader.Callback(WineStyleDetailActivity.this) {
                            @Override
                            public void onTopListsLoaded(List<? extends TopList> lists) {
                                // The page has no top lists section; the lists are stored for the
                                // top list screens.
                            }
                        }, topLists));
                        executor.shutdown();
                    }
                }
            }

            @Override
            public final void onFailure(retrofit2.Call<List<TopListBackend>> call, Throwable t) {
            }
        });
        // Related styles come from the local WineStyleRelated table, filtered by this style's id;
        // the query gives an empty list when there are none, and then the section is not bound.
        org.greenrobot.greendao.query.QueryBuilder<WineStyleRelated> queryBuilder = DatabaseHelper.getDaoSession().getWineStyleRelatedDao().queryBuilder();
        queryBuilder.where(WineStyleRelatedDao.Properties.Style_id.eq(wineStyle.getId()));
        List<WineStyleRelated> relatedList = queryBuilder.list();
        if (!relatedList.isEmpty()) {
            RelatedStylesSection winerySection = this.winerySection;
            winerySection.styles = relatedList;
            winerySection.activity = this;
            winerySection.bind();
        }
    }

    @Override
    public final void onPageNotFound() {
        // Only starts the style browser with the style object type; loadContent finishes this page
        // right after calling it.
        Intent intent = new Intent(this, StyleBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.STYLE);
        startActivity(intent);
    }

    @Override
    public final void onSlugReceived(String slug) {
        // Looks up a style by its SEO name. An unknown slug leaves objectId unchanged, and more
        // than one matching row makes unique() throw.
        org.greenrobot.greendao.query.QueryBuilder<WineStyle> queryBuilder = DatabaseHelper.getWineStyleDao2().queryBuilder();
        org.greenrobot.greendao.query.WhereCondition eq = WineStyleDao.Properties.Seo_name.eq(slug);
        org.greenrobot.greendao.query.WhereCondition[] queryConditionArr = new org.greenrobot.greendao.query.WhereCondition[0];
        queryBuilder.where(eq, queryConditionArr);
        WineStyle wineStyle = queryBuilder.unique();
        if (wineStyle != null) {
            objectId = wineStyle.getId();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = this.getIntent().getExtras();
        // The source defaults to Unknown when the intent has no extras or no from key; a from key
        // that holds null passes null on to the event.
        String from = "Unknown";
        if (extras != null && extras.containsKey("from")) {
            from = extras.getString("from");
        }
        Analytics.TrackEventWithParams(
                AnalyticsTracker.AnalyticsEvent.WINE_STYLE_SCREEN_SHOW,
                "Source", from);
    }
}
