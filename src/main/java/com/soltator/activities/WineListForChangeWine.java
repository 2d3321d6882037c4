/*
 * Lets the user replace a wine. It loads the wine being changed from the local database, as a
 * UserVintage or a LabelScan, builds a toolbar, search field, list, empty text, spinner and error
 * block in code, and asks the API for the wines of the same winery. WineListCallback fills the
 * list from the winery request, VintageListCallback fills it from searches, and
 * VintageSelectionListener handles taps on items. Clearing the search text reloads the winery
 * wines, and a tap on the error block repeats whichever request fits the current query. A year
 * picked in SelectVintageActivity comes back through onActivityResult and is returned together
 * with the selected wine's id.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.SearchWines;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callbacks2.VintageListCallback;
import app.callbacks2.VintageSelectionListener;
import app.callbacks2.WineListCallback;
import app.feed2.SectionedAdapter;
import app.feed2.WineSectionAdapter;
import database.DatabaseHelper;
import soltator.web.app.R;

/**
 * "Change wine": lists the other wines of the same winery (one section per wine type, the type
 * of the current wine first) and lets the user search all wines. Picking an item returns
 * RESULT_OK with "wine_id" and "vintage_year"; when the year is unknown SelectVintageActivity is
 * asked first (request 2) and its answer is passed on.
 *
 * <p>Extras: "LOCAL_USER_VINTAGE_ID" and/or "local_label_id" (the wine being changed),
 * "vintage_name" (its year), "from" (the calling screen), "ARG_HANDLE_VINTAGE_MASK".
 *
 * <p>The views are built in code (no layout of this screen is in res/layout); the header row uses
 * R.layout.addwine_itemlayout.
 */
public class WineListForChangeWine extends BaseFragmentActivity {

    public static final int INIT_FLAG = 0;
    /**
     * The request code of the vintage picker; onActivityResult acts only on results that carry it.
     */
    public static final int REQUEST_SELECT_VINTAGE = 2;

    public UserVintage userVintage;
    public LabelScan labelScan;
    /**
     * onActivityResult returns this vintage's wine id and falls back to its year; while it is
     * null, the picker's result is returned without a wine id.
     */
    public Vintage selectedVintage;
    public Long selectedWineId;
    public String fromScreen;
    /**
     * Cleared before each winery request is sent; each entry pairs a wine type with that type's
     * wines.
     */
    public final List<Map.Entry<WineType, List<SearchWines>>> sectionEntries = new ArrayList<>();
    public SectionedAdapter sectionedAdapter;
    public WineSectionAdapter currentSectionAdapter;

    public SearchView searchView;
    public ListView listView;
    public View headerView;
    public TextView emptyTextView;
    public View progressView;
    public ProgressBar progressBar;
    // error block, under the two names the callbacks use
    public View errorLayout;
    public View errorView;
    public TextView errorTitleView;
    public TextView errorTitle;
    public TextView errorMessageView;
    public TextView errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras may be present, and each is loaded only when its key exists; load gives null
        // for an id that is not in the table.
        if (intent.hasExtra("LOCAL_USER_VINTAGE_ID")) {
            userVintage = DatabaseHelper.getUserVintageDao2().load(intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));
        }
        if (intent.hasExtra("local_label_id")) {
            labelScan = DatabaseHelper.getLabelScanDao2().load(intent.getLongExtra("local_label_id", 0L));
        }
        fromScreen = intent.getStringExtra("from");
        buildViews();
        // buildViews has to run first, because loadWineryWines uses errorLayout and progressView.
        loadWineryWines();
    }

    private void buildViews() {
        float d = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        // A 56 dp toolbar height, for example 168 px at density 3.
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * d)));
        searchView = new SearchView(this);
        // Shown expanded, so the field can be typed in without first tapping an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting searches and then drops focus, which closes the keyboard.
                search(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a field that has been emptied reloads the winery list, and typing on its
                // own sends no search; returning false keeps the SearchView's own handling.
                if (TextUtils.isEmpty(newText)) {
                    loadWineryWines();
                }
                return false;
            }
        });
        root.addView(searchView);

        FrameLayout content = new FrameLayout(this);
        listView = new ListView(this);
        headerView = getLayoutInflater().inflate(R.layout.addwine_itemlayout, listView, false);
        // The header row reuses the item layout with its separator hidden and is added as not
        // selectable; it shifts the positions the click listener receives by one.
        headerView.findViewById(R.id.serprator).setVisibility(View.GONE);
        listView.addHeaderView(headerView, null, false);
        listView.setOnItemClickListener(new VintageSelectionListener(this));
        content.addView(listView);

        emptyTextView = new TextView(this);
        emptyTextView.setGravity(Gravity.CENTER);
        emptyTextView.setVisibility(View.GONE);
        content.addView(emptyTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        progressBar = new ProgressBar(this);
        // The spinner is held both as progressView and as progressBar; loadWineryWines and search
        // show and hide it through progressView.
        progressView = progressBar;
        content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout error = new LinearLayout(this);
        error.setOrientation(LinearLayout.VERTICAL);
        error.setGravity(Gravity.CENTER);
        errorTitleView = new TextView(this);
        errorMessageView = new TextView(this);
        error.addView(errorTitleView);
        error.addView(errorMessageView);
        error.setVisibility(View.GONE);
        // Tapping the error hides it and retries: an empty query reloads the winery wines, and any
        // other text runs the search again.
        error.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            CharSequence q = searchView.getQuery();
            if (TextUtils.isEmpty(q)) {
                loadWineryWines();
            } else {
                search(q.toString());
            }
        });
        // The same views are stored under both names, so code can use either one.
        errorLayout = error;
        errorView = error;
        errorTitle = errorTitleView;
        errorMessage = errorMessageView;
        content.addView(error, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // The title and the up arrow are set only after the toolbar has become the action bar.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.change_wine);
        }
    }

    /** The wine being changed, from the user vintage or else from the label scan. */
    public Wine currentWine() {
        // The user vintage wins when its vintage and its wine are both loaded; otherwise the label
        // scan's vintage supplies the wine, which may itself be null.
        if (userVintage != null && userVintage.getLocal_vintage() != null
                && userVintage.getLocal_vintage().getLocal_wine() != null) {
            return userVintage.getLocal_vintage().getLocal_wine();
        }
        if (labelScan != null && labelScan.getVintage() != null) {
            return labelScan.getVintage().getLocal_wine();
        }
        return null;
    }

    /** Lists the wines of the winery of the current wine (WineListCallback fills the list). */
    public void loadWineryWines() {
        Wine wine = currentWine();
        // With no wine, no winery id or no api, nothing is requested and the spinner is hidden,
        // and the list stays as it was.
        Long wineryId = wine != null ? wine.getWinery_id() : null;
        errorLayout.setVisibility(View.GONE);
        if (wineryId == null || api == null) {
            progressView.setVisibility(View.GONE);
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        // The sections are cleared only when a request is actually sent.
        sectionEntries.clear();
        api.getWineryWines(wineryId, false, null).enqueue(new WineListCallback(this));
    }

    /** Searches all vintages for query (VintageListCallback fills the list). */
    public void search(String query) {
        // An empty query or a missing api does nothing, and the error, empty text and spinner keep
        // their state.
        if (TextUtils.isEmpty(query) || api == null) {
            return;
        }
        errorLayout.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        // The query is trimmed before it is sent, so " Merlot " becomes "Merlot"; a query of
        // spaces alone passes the empty check and is sent as empty text.
        api.findVintages(query.trim()).enqueue(new VintageListCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result of the vintage request that carries data is handled; a cancelled
        // picker leaves this screen open for another choice.
        if (requestCode == REQUEST_SELECT_VINTAGE && resultCode == RESULT_OK && data != null) {
            // The chosen year comes back from SelectVintageActivity; the wine is the selected one.
            Intent result = new Intent(data);
            // Copying the picker's intent keeps all of its extras, including vintage_year when the
            // picker set one.
            if (selectedVintage != null) {
                result.putExtra("wine_id", selectedVintage.getWine_id());
                // The picker's year wins, and the selected vintage's own year is used only when
                // the picker set none.
                if (!result.hasExtra("vintage_year")) {
                    result.putExtra("vintage_year", selectedVintage.getYear());
                }
            }
            setResult(RESULT_OK, result);
            supportFinishAfterTransition();
        }
    }
}
