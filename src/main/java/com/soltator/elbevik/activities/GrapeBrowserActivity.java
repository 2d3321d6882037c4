/*
 * Lists grapes from a raw database query in a RecyclerView, passes the current user's rated grapes
 * to the adapter, and lets the user filter the list from a SearchView. onCreate does all setup in
 * one pass. It leaves at once unless the intent asks for grapes, then builds the query and
 * adapter, adds letter section headers and dividers, and wires the search box to the adapter's
 * filter. It also watches adapter changes to swap the list for a no-results message. The search
 * text is saved across recreation and re-applied on restore, and item taps come back through
 * openObjectDetail, which opens one of two grape screens.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.models.ColorSet;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.analytics.AnalyticsTracker;

import app.clicks.GrapeBrowserDoneListener;

import database.DatabaseHelper;
import app.fragments.WineStyleLevels;

import app.market.WinePreferenceQueries;

import browse.BrowseSection;

import app.ui.decoration.DividerDecoration;
import app.ui.decoration.SectionHeaderDecoration;

import adapters.GrapeBrowserAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GrapeBrowserActivity extends BaseActivity implements GrapeBrowserAdapter.GrapeBrowserHost {

    public RecyclerView recyclerView;
    public GrapeBrowserAdapter adapter;
    public SearchView searchView;
    /**
     * Read from the "object_type" extra; the rest of the activity is only set up when it is GRAPE.
     */
    public ObjectTypeId objectType;
    public TextView subtitle;
    public Group noResultsGroup;
    public static final int INITIAL_POSITION = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_browser);
        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setElevation(0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new GrapeBrowserDoneListener(this));
        ViewUtils.setActionBarTypeface(this, toolbar);
        objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
        // A missing extra gives null, and GRAPE.equals(null) is false, so an absent or different
        // type also finishes here. The return skips all setup below, leaving searchView and the
        // other view fields null.
        if (!ObjectTypeId.GRAPE.equals(objectType)) {
            supportFinishAfterTransition();
            return;
        }
        Analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "See all", "Tab", "Grapes");
        // The field is static, so a value set by an earlier instance would otherwise still be
        // present when this screen builds its query.
        GrapeBrowserAdapter.cachedQuery = null;
        final List<BrowseSection> models = Collections.singletonList(BrowseSection.GRAPE);
        ArrayList<WineStyleLevels.WineStyleLevelEntry> ratedGrapes = WinePreferenceQueries.listRatedGrapes(CoreApplication.getCurrentUserId());
        // The list holds only GRAPE, so the contains check is always true and the query is always
        // ordered by ordering, then name; the countrycount ordering is never chosen here.
        String query = GrapeBrowserAdapter.buildQuery(models,
                models.contains(BrowseSection.GRAPE) ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name",
                true,
                false,
                true);
        // The query runs here, on this thread, and its cursor is handed to the adapter together
        // with the rated-grape entries.
        adapter = new GrapeBrowserAdapter(DatabaseHelper.rawQuery(query, null), this, ratedGrapes);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), new SectionHeaderDecoration.SectionHeaderCallback() {

            @Override
            public boolean isSectionStart(int position) {
                // A row starts a section when its fourth-column value differs from the previous
                // row's; for values "A", "A", "B", rows 0 and 2 are starts. The cursor is shared
                // with the adapter, so its position is saved first and restored before returning.
                if (position == RecyclerView.NO_POSITION) return false;
                Cursor cursor = adapter.cursor;
                int originalCursorPosition = cursor.getPosition();
                cursor.moveToPosition(position);
                String orderFieldValue = cursor.getString(3);
                String previousOrderFieldValue = orderFieldValue;
                // The first row has no previous row, so its own value is reused and the position
                // == 0 test marks it as a start.
                if (!cursor.isFirst()) {
                    cursor.moveToPrevious();
                    previousOrderFieldValue = cursor.getString(3);
                }
                cursor.moveToPosition(originalCursorPosition);
                return (position == 0 || !orderFieldValue.equals(previousOrderFieldValue));
            }

            @Override
            public SpannableString getSectionTitle(int position) {
                GrapeBrowserActivity activity = GrapeBrowserActivity.this;
                // The title is two spaces plus the first character of the fourth-column value, so
                // "Syrah" gives "  S". A null or empty value gives an empty title, and the cursor
                // position is restored as in isSectionStart.
                if (position == RecyclerView.NO_POSITION) return new SpannableString("");
                Cursor cursor = activity.adapter.cursor;
                int originalPosition = cursor.getPosition();
                cursor.moveToPosition(position);
                String orderValue = cursor.getString(3);
                cursor.moveToPosition(originalPosition);
                SpannableString orderString = new SpannableString("");
                if (!TextUtils.isEmpty(orderValue)) {
                    if (activity.objectType.equals(ObjectTypeId.GRAPE)) {
                        orderString = new SpannableString("  " + orderValue.substring(0, 1));
                    }
                }
                return orderString;
            }

            @Override
            public ColorSet getSectionColor(int position) {
                // No section gets its own colour.
                return null;
            }

            @Override
            public void onDecorationsUpdated() {

            }
        }, R.layout.list_item_taste_profile_search_section_text));
        DividerDecoration itemDecoration = new DividerDecoration(this);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.glass_backdrop_divider));
        recyclerView.addItemDecoration(itemDecoration);
        searchView = (SearchView) findViewById(R.id.taste_profile_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Submitting runs the same filter as typing, and returning true marks the event as
                // handled.
                onQueryTextChange(newText);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Trimming keeps leading and trailing spaces from changing the match.
                adapter.filter.filter(newText.trim());
                return true;
            }
        });
        subtitle = findViewById(R.id.subtitle);
        noResultsGroup = findViewById(R.id.no_results_group);
        // Only onChanged is overridden, so only full data-change notifications switch between the
        // list and the no-results group.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    // The message embeds the current query text, so it names what was searched.
                    subtitle.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x,  searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }
        });
        if (savedInstanceState != null) {
            // Passing false restores the text without submitting it.
            searchView.setQuery(savedInstanceState.getString("text searched"), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate may have returned before searchView was assigned, hence the null check.
        if (searchView != null)
            searchView.clearFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onCreate reads back.
        outState.putString("text searched", searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }


    //GrapeBrowserHost interface implementation
    @Override
    public void openObjectDetail(WineStyleLevels.WineStyleLevelEntry entry, long id) {
        // Only GRAPE is handled; any other type does nothing.
        switch (objectType) {
            case GRAPE:
                Intent intent;
                // With no entry the grape page opens, and with one the grape detail screen opens;
                // both receive the id as "object_id".
                if (entry == null)
                    intent = new Intent(this, GrapePageDetailActivity.class);
                else
                    intent = new Intent(this, GrapeDetailActivity.class);

                intent.putExtra("object_id", id);
                startActivity(intent);
                break;
        }
    }
    //End GrapeBrowserHost interface implementation
}
