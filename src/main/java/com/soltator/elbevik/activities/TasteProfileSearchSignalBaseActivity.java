/*
 * Asks whether the user likes a style, region or grape chosen in the taste search, with its layout
 * built in code. onCreate reads the section and id from the intent and loads the item's name from
 * the local database. It then picks the like and dislike signal names for that section and builds
 * a name label plus like, dislike and learn-more buttons. The answer buttons call the subclass's
 * onLike and onDislike. Subclasses also supply the analytics events and category that every
 * tracking call here reads.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalType;

import java.io.Serializable;

import app.analytics.AnalyticsTracker;
import app.clicks.GrapePageClickListener;
import app.clicks.StyleClickListener;
import app.dispatch2.TaskRunnable;
import browse.BrowseSection;
import database.DatabaseHelper;

/**
 * Asks whether the user likes a style, region or grape they picked in the taste search
 * ("taste profile search type" and "... type id" extras); the answer is sent as a signal and
 * handed back to the search. The item's own page and an explainer of signals are a tap away.
 */
public abstract class TasteProfileSearchSignalBaseActivity extends BaseActivity {

    /**
     * Kept when the intent has no section, or has an extra of another type; WINE_STYLE then
     * selects the style branch in onCreate.
     */
    public BrowseSection searchType = BrowseSection.WINE_STYLE;
    /**
     * Stays -1 when the intent carries no id.
     */
    public long typeId = -1L;
    public TypeOf typeOf;
    public String itemName;
    public SignalType.Name likeSignalName;
    public SignalType.Name dislikeSignalName;

    public abstract AnalyticsTracker.AnalyticsEvent getShowType();

    public abstract AnalyticsTracker.AnalyticsEvent getActionType();

    public abstract String getCategory();

    public abstract void onLike();

    public abstract void onDislike();

    public abstract String getSignalCategory();

    /**
     * getTrackingEvent and getTrackingEventAction both give the subclass's action event, while
     * getTrackingEventShow gives its show event.
     */
    public AnalyticsTracker.AnalyticsEvent getTrackingEvent() {
        return getActionType();
    }

    public AnalyticsTracker.AnalyticsEvent getTrackingEventShow() {
        return getShowType();
    }

    public AnalyticsTracker.AnalyticsEvent getTrackingEventAction() {
        return getActionType();
    }

    /**
     * Appends to the subclass category; for example, a category of "Search" gives "Search,
     * signal".
     */
    public String getTrackingTypeName() {
        return getCategory() + ", " + "signal";
    }

    /** Tracks a tap on the item's page link. */
    public void trackSignalClick(AnalyticsTracker.AnalyticsEvent event, String sectionName) {
        // Sends key and value pairs in turn; itemName may be null when the database had no such
        // item.
        tracker.trackEvent(event, "Type", getTrackingTypeName(), "Action", "Open page",
                "Category", searchType.category, "Name", itemName, "Section", sectionName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable section = getIntent().getSerializableExtra("taste profile search type");
        if (section instanceof BrowseSection) {
            searchType = (BrowseSection) section;
        }
        typeId = getIntent().getLongExtra("taste profile search type id", -1L);
        typeOf = (TypeOf) getIntent().getSerializableExtra("type_of");
        // Every section other than REGION and GRAPE, not only WINE_STYLE, takes the default branch
        // and gets the regional style signals.
        switch (searchType) {
            case REGION: {
                Region region = DatabaseHelper.getRegionDao2().load(typeId);
                // A missing row leaves itemName null, so the title and the label show no name.
                itemName = region != null ? region.getName() : null;
                likeSignalName = SignalType.Name.UWP_WINE_REGION_POS;
                dislikeSignalName = SignalType.Name.UWP_WINE_REGION_NEG;
                break;
            }
            case GRAPE: {
                Grape grape = DatabaseHelper.getGrapeDao2().load(typeId);
                itemName = grape != null ? grape.getName() : null;
                likeSignalName = SignalType.Name.UWP_GRAPE_TYPE_POS;
                dislikeSignalName = SignalType.Name.UWP_GRAPE_TYPE_NEG;
                break;
            }
            default: {
                WineStyle style = DatabaseHelper.getWineStyleDao2().load(typeId);
                itemName = style != null ? style.getName() : null;
                likeSignalName = SignalType.Name.UWP_REGIONAL_STYLE_POS;
                dislikeSignalName = SignalType.Name.UWP_REGIONAL_STYLE_NEG;
                break;
            }
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(itemName);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Converts 16 density-independent pixels to screen pixels; for example, a density of 2.0
        // gives 32.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView name = new TextView(this);
        name.setText(itemName);
        // Only grapes and styles get a page link on the name; a region's name, or any other
        // section's, is plain text.
        if (searchType == BrowseSection.GRAPE) {
            name.setOnClickListener(new GrapePageClickListener(this, typeId, getCategory()));
        } else if (searchType == BrowseSection.WINE_STYLE) {
            name.setOnClickListener(new StyleClickListener(this, typeId, getCategory()));
        }
        root.addView(name);
        Button like = new Button(this);
        like.setText("\uD83D\uDC4D");
        // The answer buttons only call the subclass hooks; everything the answer does is left to
        // onLike and onDislike.
        like.setOnClickListener(v -> onLike());
        root.addView(like);
        Button dislike = new Button(this);
        dislike.setText("\uD83D\uDC4E");
        dislike.setOnClickListener(v -> onDislike());
        root.addView(dislike);
        Button explain = new Button(this);
        explain.setText(R.string.learn_more);
        // The learn-more button hands this screen to a TaskRunnable with code 27 and runs it at
        // once.
        explain.setOnClickListener(v -> new TaskRunnable(this, 27).run());
        root.addView(explain);
        setContentView(root);

        // The show event is sent last, once itemName is known from the lookup above.
        tracker.trackEvent(getShowType(), "Type", getTrackingTypeName(), "Category", searchType.category, "Name", itemName);
    }
}
