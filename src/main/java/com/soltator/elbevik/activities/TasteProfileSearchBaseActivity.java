/*
 * Shows the taste-profile search list, either for every section or for just one section picked by
 * the "object_type" extra. GRAPE gives grapes, REGION gives regions, and any other value gives
 * wine styles. Each is loaded by a raw query with its own ORDER BY, while a missing extra uses the
 * adapter's initial cursor. For REGION and STYLE, country headers with flags are drawn by looking
 * at column 6 of the adapter's cursor. Selecting an entry opens TasteProfileSearchSignalActivity,
 * and its result changes only the adapter's selection state. Search filtering, the empty-results
 * toggle and saving the query work as in the sibling search activity.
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
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.clicks.TasteProfileDoneListener;
import database.DatabaseHelper;
import app.ui.decoration.SectionHeaderDecoration;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.helpers.CountryNames;
import com.soltator.elbevik.R;
import com.soltator.models.ColorSet;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import adapters.WineTasteSearchAdapter;

import browse.BrowseSection;

import java.util.Collections;
import java.util.Objects;

public class TasteProfileSearchBaseActivity extends BaseActivity implements WineTasteSearchAdapter.SelectionListener {
    public static final int DEFAULT_FLAG = 0;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public Group noResultsGroup;
    public TextView subtitleView;
    public WineTasteSearchAdapter adapter;
    /**
     * A null value means no single section was requested, and the full initial cursor is used.
     */
    public ObjectTypeId objectType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_search);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new TasteProfileDoneListener(this));
        ViewUtils.setActionBarTypeface(this, toolbar);

        objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
        WineTasteSearchAdapter.cachedQuery = null;
        if (objectType != null) {
            // Java matches case labels whatever their order, so default here still catches only
            // values other than GRAPE and REGION, including STYLE.
            switch (objectType) {
                case GRAPE:
                    // Grapes are sorted by ordering and then name. The null second argument to
                    // rawQuery means the query has no selection arguments.
                    adapter = new WineTasteSearchAdapter(DatabaseHelper.rawQuery(WineTasteSearchAdapter.buildQuery(Collections.singletonList(BrowseSection.GRAPE), "ORDER BY ordering, name", true, false, true), null), this, true, Collections.singletonList(BrowseSection.GRAPE));
                    break;
                default:
                    // Styles and regions sort by countrycount descending before ordering and name.
                    // The header decoration starts a new header each time column 6 changes between
                    // neighbouring rows. If rows from one country were not next to each other, the
                    // same country header would appear more than once.
                    adapter = new WineTasteSearchAdapter(DatabaseHelper.rawQuery(WineTasteSearchAdapter.buildQuery(Collections.singletonList(BrowseSection.WINE_STYLE), "ORDER BY countrycount desc, ordering, name", true, false, true), null), this, true, Collections.singletonList(BrowseSection.WINE_STYLE));
                    break;
                case REGION:
                    adapter = new WineTasteSearchAdapter(DatabaseHelper.rawQuery(WineTasteSearchAdapter.buildQuery(Collections.singletonList(BrowseSection.REGION), "ORDER BY countrycount desc, ordering, name", true, false, true), null), this, true, Collections.singletonList(BrowseSection.REGION));
                    break;
            }
        } else {
            adapter = new WineTasteSearchAdapter(WineTasteSearchAdapter.buildInitialCursor(), this);
        }

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        // Only REGION and STYLE get country headers. GRAPE and a null type get none.
        if (ObjectTypeId.REGION.equals(objectType) || ObjectTypeId.STYLE.equals(objectType)) {
            SectionHeaderDecoration sectionHeaderDecoration = new SectionHeaderDecoration(this.getResources().getDimensionPixelSize(R.dimen.section_header_top_height), new SectionHeaderDecoration.SectionHeaderCallback() {
                @Override
                public boolean isSectionStart(int position) {
                    // -1 is RecyclerView.NO_POSITION, which marks a view with no adapter row. Such
                    // a view never starts a section.
                    if (position == -1) {
                        return false;
                    }
                    Cursor cursor = adapter.cursor;
                    // The adapter binds from this same cursor, so its position is saved here and
                    // restored afterwards. Otherwise the adapter's reads could end up on the wrong
                    // row.
                    int originalPosition = cursor.getPosition();
                    cursor.moveToPosition(position);
                    String currentCountryCode = cursor.getString(6);
                    // On the first row the previous code is set to the current one, so only the
                    // position == 0 clause makes it a start. For example, codes "fr", "fr", "it"
                    // at rows 0 to 2 start sections at rows 0 and 2.
                    String previousCountryCode = currentCountryCode;
                    if (!cursor.isFirst()) {
                        cursor.moveToPrevious();
                        previousCountryCode = cursor.getString(6);
                    }
                    cursor.moveToPosition(originalPosition);
                    // Objects.equals allows null country codes, so two neighbouring nulls count as
                    // the same section.
                    return position == 0 || !Objects.equals(currentCountryCode, previousCountryCode);
                }

                @Override
                public SpannableString getSectionTitle(int position) {
                    if (position == -1) {
                        return new SpannableString("");
                    }
                    TasteProfileSearchBaseActivity sectionActivity = TasteProfileSearchBaseActivity.this;

                    Cursor cursor = sectionActivity.adapter.cursor;
                    int originalPosition = cursor.getPosition();
                    cursor.moveToPosition(position);
                    String countryCode = cursor.getString(6);
                    // The cursor is put back before any other work, because only the country code
                    // is needed from the row.
                    cursor.moveToPosition(originalPosition);
                    // A row with no country code gets an empty title.
                    if (countryCode != null) {
                        SpannableString header = null;

                        // Only REGION and STYLE reach this point, so default covers STYLE.
                        switch (sectionActivity.objectType) {
                            default:
                                // The two leading spaces leave room for the flag. The ImageSpan
                                // replaces the first character, and the second keeps the flag
                                // apart from the text.
                                header = new SpannableString("  " + sectionActivity.getString(R.string.styles_from_country, CountryNames.getCountryName(countryCode)));
                                break;
                            case REGION:
                                header = new SpannableString("  " + sectionActivity.getString(R.string.regions_in_country, CountryNames.getCountryName(countryCode)));
                                break;
                        }
                        Drawable flag = ViewUtils.getCountryFlagDrawable(sectionActivity.getBaseContext(), countryCode);
                        // ImageSpan sizes and draws the drawable by its bounds, so the bounds are
                        // set to its intrinsic size.
                        flag.setBounds(0, 0, flag.getIntrinsicWidth(), flag.getIntrinsicHeight());
                        // 2 is ImageSpan.ALIGN_CENTER and 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                        // The span covers only index 0, the first padding space.
                        header.setSpan(new ImageSpan(flag, 2), 0, 1, 18);
                        return header;
                    }
                    return new SpannableString("");
                }

                @Override
                public ColorSet getSectionColor(int position) {
                    // A null color leaves the headers without a section color, and the update
                    // callback does nothing.
                    return null;
                }

                @Override
                public void onDecorationsUpdated() {
                }
            }, R.layout.list_item_taste_profile_search_section_text);

            recyclerView.addItemDecoration(sectionHeaderDecoration);
        }
        searchView = findViewById(R.id.taste_profile_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The query is trimmed so that surrounding spaces do not change the filter result.
                adapter.filter.filter(newText.trim());
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Pressing submit filters exactly as typing does.
                return onQueryTextChange(query);
            }
        });
        subtitleView = findViewById(R.id.subtitle);
        noResultsGroup = findViewById(R.id.no_results_group);
        // This runs only on whole-set notifications such as notifyDataSetChanged. It decides
        // whether the list or the no-results message is shown.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    AnimationUtils.hideView(recyclerView);
                    subtitleView.setText(getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, searchView.getQuery()));
                    AnimationUtils.showView(noResultsGroup);
                } else {
                    AnimationUtils.showView(recyclerView);
                    AnimationUtils.hideView(noResultsGroup);
                }
            }
        });
        // The listener is already attached, so restoring the text filters the list again.
        if (savedInstanceState != null) {
            searchView.setQuery(savedInstanceState.getString("text searched"), false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Focus is cleared each time the screen resumes, so the search field does not take it
        // back.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // This is stored under the same key that onCreate reads back.
        outState.putString("text searched", searchView.getQuery().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemSelected(BrowseSection browseSection, long itemId, TypeOf typeOf, String itemName) {
        // The event type and category are fixed here rather than taken from overridable getters.
        Analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Search", "Action", "Select", "Category", browseSection.category, "Name", itemName);
        Objects.toString(getLifecycle().getCurrentState());
        // Launching only while RESUMED keeps a tap delivered in another lifecycle state from
        // opening the signal screen. No stored signal is passed along to it.
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
            Intent intent = new Intent(this, TasteProfileSearchSignalActivity.class);
            intent.putExtra("taste profile search type", browseSection);
            intent.putExtra("taste profile search type id", itemId);
            intent.putExtra("type_of", typeOf);
            // Request code 9004 is matched in onActivityResult below.
            startActivityForResult(intent, 9004, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
            hideKeyboard();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 9004) {
            if (intent != null) {
                BrowseSection browseSection = (BrowseSection) intent.getSerializableExtra("taste profile search type");
                // A missing id reads as 0.
                long longExtra = intent.getLongExtra("taste profile search type id", 0L);
                if (browseSection != null) {
                    // The selection key is the section name followed by the id, and a missing
                    // signal extra counts as true. No per-section id lists are kept here.
                    adapter.updateItemSelection(browseSection.name() + longExtra, intent.getBooleanExtra("taste profile search signal type", true));
                }
            }
        } else if (resultCode == 0) {
            // Zero is RESULT_CANCELED. A full refresh redraws the list.
            adapter.notifyDataSetChanged();
        }
    }
}
