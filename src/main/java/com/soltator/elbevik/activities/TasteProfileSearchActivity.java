/*
 * Shows a searchable, sectioned list from WineTasteSearchAdapter and lets the user send a like or
 * dislike for any entry. Typing in the SearchView filters the adapter. A data observer swaps
 * between the list and a "no results" group. Picking an entry opens
 * TasteProfileSearchSignalActivity with request code 9004. Its result updates the adapter's
 * selection state and records the id in one of three per-section lists. The query text is saved
 * under "text searched" and restored when the activity is recreated.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.clicks.MenuActionListener;
import app.clicks.TasteProfileSectionHelper;
import app.ui.decoration.SectionDecoration;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.R;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import adapters.WineTasteSearchAdapter;

import browse.BrowseSection;

import java.util.ArrayList;
import java.util.Objects;

public class TasteProfileSearchActivity extends BaseActivity implements WineTasteSearchAdapter.SelectionListener {
    public static final int DEFAULT_FLAG = 0;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public Group noResultsGroup;
    public TextView subtitleView;
    public WineTasteSearchAdapter adapter;
    /**
     * These three lists hold the boxed Long ids that came back from the signal screen, one list
     * per section. The contains checks in onActivityResult keep each list free of duplicates.
     * Because Long compares by value, two separate boxings of 42 still match.
     */
    public final ArrayList wineStyleIds = new ArrayList();
    public final ArrayList regionIds = new ArrayList();
    public final ArrayList grapeIds = new ArrayList();
    public Long selectedTypeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_search);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The done item gets MenuActionListener with this activity and the argument 1.
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new MenuActionListener(this, 1));
        ViewUtils.setActionBarTypeface(this, toolbar);

        // cachedQuery is static and shared by every adapter instance. It is reset before the
        // adapter is built, so this screen does not start from a query left by an earlier
        // instance.
        WineTasteSearchAdapter.cachedQuery = null;
        adapter = new WineTasteSearchAdapter(WineTasteSearchAdapter.buildInitialCursor(), this);
        // Section headers are drawn by a decoration rather than by adapter rows. Their top height
        // comes from a dimension resource, and TasteProfileSectionHelper decides where each header
        // goes.
        SectionDecoration sectionDecoration = new SectionDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), new TasteProfileSectionHelper(this), R.layout.list_item_taste_profile_search_section_text);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(sectionDecoration);
        recyclerView.setAdapter(adapter);

        searchView = findViewById(R.id.taste_profile_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The text is trimmed before filtering, so " merlot " filters exactly like
                // "merlot".
                adapter.filter.filter(newText.trim());
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does the same as typing, so the keyboard's search key adds no
                // separate behaviour.
                return onQueryTextChange(query);
            }
        });

        subtitleView = findViewById(R.id.subtitle);
        noResultsGroup = findViewById(R.id.no_results_group);
        // RecyclerView calls onChanged only for whole-set notifications such as
        // notifyDataSetChanged. Range notifications fall back to the default no-op methods and do
        // not switch views.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    // The message repeats the current query, so the user sees which text matched
                    // nothing.
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }
        });

        // The query is restored after the listener and observer are attached, so setting the text
        // runs the filter again.
        if (savedInstanceState != null) {
            searchView.setQuery(savedInstanceState.getString("text searched"), false);
        }
        // The show event is built from the overridable getters below.
        Analytics.TrackEventWithParams(getShowType(), "Type", getCategory());
    }

    /**
     * These three getters supply the event types and category used in every analytics call of this
     * activity. They are public and non-final, so a subclass can override them.
     */
    public AnalyticsTracker.AnalyticsEvent getShowType() { return AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_SHOW; }

    public AnalyticsTracker.AnalyticsEvent getActionType() { return AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION; }

    public String getCategory() { return "Search"; }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing focus when the screen comes back keeps the search field from grabbing focus
        // again, for example after returning from the signal screen.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in onCreate.
        outState.putString("text searched", searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemSelected(BrowseSection browseSection, long itemId, TypeOf typeOf, String itemName) {
        Analytics.TrackEventWithParams(getActionType(), "Type", getCategory(), "Action", "Select", "Category", browseSection.category, "Name", itemName);
        Objects.toString(getLifecycle().getCurrentState());
        // RESUMED is the highest lifecycle state, so this test passes only while the activity is
        // in the foreground. A tap delivered while paused or stopped launches nothing.
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
            // Selection keys are the section's enum name followed by the id. For example, GRAPE
            // with id 42 gives "GRAPE42". The lookup returns null when the entry has no stored
            // signal, and then the "signal" extra is left out.
            Boolean signal = adapter.selectionStates.get(browseSection.name() + itemId);
            Intent intent = createSignalIntent();
            intent.putExtra("taste profile search type", browseSection);
            intent.putExtra("taste profile search type id", itemId);
            intent.putExtra("type_of", typeOf);
            if (signal != null) {
                intent.putExtra("signal", signal);
            }
            // Request code 9004 is the one onActivityResult checks for.
            startActivityForResult(intent, 9004, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
            hideKeyboard();
        }
    }

    /**
     * The intent comes from an overridable method, so a subclass can point selection at a
     * different signal screen.
     */
    public Intent createSignalIntent() {
        return new Intent(this, TasteProfileSearchSignalActivity.class);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 9004) {
            if (intent != null) {
                BrowseSection browseSection = (BrowseSection) intent.getSerializableExtra("taste profile search type");
                // A missing id reads as 0.
                long longExtra = intent.getLongExtra("taste profile search type id", 0);
                if (browseSection != null) {
                    // The key is rebuilt in the same name-plus-id format used in onItemSelected. A
                    // missing signal extra counts as true.
                    adapter.updateItemSelection(browseSection.name() + longExtra, intent.getBooleanExtra("taste profile search signal type", true));
                }
                // Only the list matching the returned section receives the id, and only when it is
                // not there yet. The returns just end the method.
                if (browseSection == BrowseSection.WINE_STYLE && !wineStyleIds.contains(longExtra)) {
                    wineStyleIds.add(longExtra);
                    return;
                } else if (browseSection == BrowseSection.REGION && !regionIds.contains(longExtra)) {
                    regionIds.add(longExtra);
                    return;
                } else if (browseSection == BrowseSection.GRAPE && !grapeIds.contains(longExtra)) {
                    grapeIds.add(longExtra);
                    return;
                }
                return;
            }
            return;
        } else if (resultCode == 0) {
            adapter.notifyDataSetChanged();
        }
    }
}
