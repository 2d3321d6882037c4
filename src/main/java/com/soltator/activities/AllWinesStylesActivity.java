/*
 * Shows a ViewFlipper whose three children are a spinner, an empty message and the list, selected
 * by the CHILD_ constants. Every locally stored style shows at once. Then the user's recommended
 * styles are requested from the server, and WineStyleIdsCallback gets this activity to act on the
 * answer.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

import app.callbacks2.StyleItemClickListener;
import app.callbacks2.WineStyleIdsCallback;
import app.feed2.WineStyleAdapter2;
import database.DatabaseHelper;

/**
 * The wine styles recommended to the user, among the styles stored on the phone; a style opens
 * its page. While the recommendation loads, all stored styles show.
 */
public class AllWinesStylesActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;
    /**
     * These indices must match the order of addView in onCreate: progress first, then the empty
     * text, then the list.
     */
    public static final int CHILD_LOADING = 0;
    public static final int CHILD_EMPTY = 1;
    public static final int CHILD_LIST = 2;

    public ViewFlipper viewFlipper;
    public ListView listView;
    public WineStyleAdapter2 wineStyleAdapter;
    /** The styles shown; null until they are loaded. */
    public List<WineStyle> styleData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        viewFlipper = new ViewFlipper(this);
        ProgressBar progress = new ProgressBar(this);
        viewFlipper.addView(progress);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        viewFlipper.addView(empty);
        listView = new ListView(this);
        listView.setOnItemClickListener(new StyleItemClickListener(this));
        viewFlipper.addView(listView);
        setContentView(viewFlipper);

        // loadAll reads every stored style on the main thread, so styleData is set, possibly as an
        // empty list, before the request below goes out.
        styleData = DatabaseHelper.getWineStyleDao2().loadAll();
        if (styleData.isEmpty()) {
            // The empty child has no text set here, so this state shows a blank centred view.
            viewFlipper.setDisplayedChild(CHILD_EMPTY);
        } else {
            // The adapter is only created when styles exist, so wineStyleAdapter is still null
            // after an empty load.
            wineStyleAdapter = new WineStyleAdapter2(this, styleData);
            updateWineStyles();
        }
        // The request is sent whether or not any styles were found locally, and the answer comes
        // back later on the callback.
        api.getUsersWineStylesRecommendation(CoreApplication.getCurrentUserId()).enqueue(new WineStyleIdsCallback(this));
    }

    /** Shows the styles of the current adapter. */
    public void updateWineStyles() {
        // Setting the adapter again makes the list rebuild its rows from whatever wineStyleAdapter
        // holds now.
        listView.setAdapter(wineStyleAdapter);
        viewFlipper.setDisplayedChild(CHILD_LIST);
    }
}
