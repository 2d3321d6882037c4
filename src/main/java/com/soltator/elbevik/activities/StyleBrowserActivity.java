/*
 * Lists wine styles grouped by country in a searchable RecyclerView, and opens a style's screen
 * when one is tapped. The activity runs only when launched with an object_type of STYLE; any other
 * type closes it at once. Rows come from a raw database cursor built by StyleBrowserAdapter, the
 * user's rated styles are handed to the adapter, and item decorations draw a flag-and-country
 * header wherever the cursor's country column changes. The search box filters the adapter, and an
 * observer swaps in a no-results message when nothing matches. The query text survives recreation
 * through the saved state.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import adapters.StyleBrowserAdapter;

import app.analytics.AnalyticsTracker;

import browse.BrowseSection;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.helpers.CountryNames;
import com.soltator.elbevik.R;
import com.soltator.models.ColorSet;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import database.DatabaseHelper;
import app.ui.decoration.DividerDecoration;
import app.ui.decoration.SectionHeaderDecoration;

import app.dispatch3.DispatchRunnable;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;

import app.fragments.WineStyleLevels;

import app.market.WinePreferenceQueries;

import app.clicks.MenuActionListener;

public class StyleBrowserActivity extends BaseActivity implements StyleBrowserAdapter.StyleClickListener {
    public static final int UNSET_VALUE = 0;

    public SearchView searchView;
    public StyleBrowserAdapter adapter;
    public RecyclerView recyclerView;
    public TextView subtitleView;
    public Group noResultsGroup;
    public ObjectTypeId objectType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_browser);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setElevation(0f);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new MenuActionListener(this, 0));

        ViewUtils.setActionBarTypeface(this, toolbar);

        // A missing extra gives null, which also fails the STYLE check and closes the screen.
        objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
        if (!ObjectTypeId.STYLE.equals(objectType)) {
            supportFinishAfterTransition();
            return;
        }

        EventLogger.logEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_ACTION,
                "Action", "See all", "Tab", "Styles");

        // Static adapter state, cleared here before the adapter and its query are built.
        StyleBrowserAdapter.baseQuery = null;

        final BrowseSection browserModel = BrowseSection.WINE_STYLE;
        final ArrayList ratedStyles = WinePreferenceQueries.listRatedWineStyles(CoreApplication.getCurrentUserId());
        // browserModel is WINE_STYLE, so the GRAPE check never matches and rows are ordered by
        // countrycount descending, then ordering, then name.
        adapter = new StyleBrowserAdapter(DatabaseHelper.rawQuery(StyleBrowserAdapter.buildQuery(Collections.singletonList(browserModel), Collections.singletonList(browserModel).contains(BrowseSection.GRAPE) ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name", true, false, true), null), StyleBrowserActivity.this, ratedStyles);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        // Headers are driven by column 6 of the adapter's cursor, the country value. Both
        // callbacks move that shared cursor and then put it back, because the adapter reads the
        // same cursor when binding rows.
        SectionHeaderDecoration sectionHeaderDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), new SectionHeaderDecoration.SectionHeaderCallback() {
            @Override
            public boolean isSectionStart(int itemPosition) {
                // -1 marks no valid position and never starts a section.
                if (itemPosition == -1) {
                    return false;
                }
                Cursor cursor = adapter.cursor;
                int position = cursor.getPosition();
                cursor.moveToPosition(itemPosition);
                String country = cursor.getString(6);
                String previousCountry = country;
                // For the first row previousCountry stays equal to country, so the itemPosition ==
                // 0 check below is what makes row 0 a section start.
                if (!cursor.isFirst()) {
                    cursor.moveToPrevious();
                    previousCountry = cursor.getString(6);
                }
                // For example, countries [A, A, B, null, null] start sections at rows 0, 2 and 3;
                // consecutive nulls stay in one section.
                cursor.moveToPosition(position);
                // A new section starts wherever the country changes
                return itemPosition == 0 || (country == null ? previousCountry != null : !country.equals(previousCountry));
            }

            @Override
            public ColorSet getSectionColor(int itemPosition) {
                return null;
            }

            @Override
            public SpannableString getSectionTitle(int itemPosition) {
                if (itemPosition == -1) {
                    return new SpannableString("");
                }
                Cursor cursor = adapter.cursor;
                int position = cursor.getPosition();
                cursor.moveToPosition(itemPosition);
                String country = cursor.getString(6);
                cursor.moveToPosition(position);
                SpannableString spannableString = new SpannableString("");
                // Rows without a country get an empty title and no flag.
                if (country != null) {
                    if (objectType == ObjectTypeId.STYLE) {
                        // The two leading spaces give the flag a character to cover: the ImageSpan
                        // below is set over the first character, so the flag sits before the text.
                        spannableString = new SpannableString("  " + getString(R.string.styles_from_country, CountryNames.getCountryName(country)));
                    }
                    Drawable flag = ViewUtils.getCountryFlagDrawable(getBaseContext(), country);
                    flag.setBounds(0, 0, flag.getIntrinsicWidth(), flag.getIntrinsicHeight());
                    spannableString.setSpan(new ImageSpan(flag, 2), 0, 1, 18);
                }
                return spannableString;
            }

            @Override
            public void onDecorationsUpdated() {
            }
        }, R.layout.list_item_taste_profile_search_section_text);
        recyclerView.addItemDecoration(sectionHeaderDecoration);
        DividerDecoration divider = new DividerDecoration(this);
        divider.setDrawable(ContextCompat.getDrawable(StyleBrowserActivity.this, R.drawable.glass_backdrop_divider));
        recyclerView.addItemDecoration(divider);
        searchView = findViewById(R.id.taste_profile_search);
        // Submitting a query is handled the same way as typing it: both trim the text and pass it
        // to the adapter's filter.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onQueryTextChange(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.filter.filter(newText.trim());
                return true;
            }
        });
        subtitleView = findViewById(R.id.subtitle);
        noResultsGroup = findViewById(R.id.no_results_group);
        // Runs on every full data change, including filter results. An empty result hides the list
        // and shows the no-results group, with the current query in its message.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                    return;
                }
                AnimationUtils.showView(recyclerView);
                AnimationUtils.hideView(noResultsGroup);
            }
        });
        // Restores the query saved under "text searched" without submitting it.
        if (savedInstanceState != null) {
            searchView.setQuery(savedInstanceState.getString("text searched"), false);
        }
    }

    @Override
    public final void onStyleClick(WineStyleLevels.WineStyleLevelEntry ranking, final long styleId) {
        if (objectType == ObjectTypeId.STYLE) {
            // Styles without a ranking entry open the style page screen, ranked ones the style
            // detail screen; either way the id goes in object_id.
            final Intent intent = ranking == null ? new Intent(StyleBrowserActivity.this, StylePageDetailActivity.class) : new Intent(StyleBrowserActivity.this, StyleDetailActivity.class);
            intent.putExtra("object_id", styleId);
            // The launch is posted on the list with a 200 ms delay rather than started at once.
            recyclerView.postDelayed(new DispatchRunnable(17, this, intent), 200L);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        SearchView searchView = this.searchView;
        if (searchView != null) {
            // Drops focus from the search box each time the screen returns to the front.
            searchView.clearFocus();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onCreate reads back.
        outState.putString("text searched", searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }
}
