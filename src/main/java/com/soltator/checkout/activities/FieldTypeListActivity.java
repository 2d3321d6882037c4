/*
 * Shows a searchable list of field entries, using the recyclerView, adapter, entries and
 * fieldTitle members inherited from BaseFieldTypeListActivity. initViews inflates this activity's
 * layout and gives its list to the inherited recyclerView field. onCreate sets up the action bar.
 * The options menu adds a search view that filters on every text change: it replaces the items of
 * the adapter's list section and refreshes it, and an empty query brings back the full entry list.
 */
package com.soltator.checkout.activities;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import app.checkout.ui.ConditionalSectionsAdapter;
import app.checkout2.OptionSection;

import com.soltator.checkout.R;
import com.soltator.checkout.R;
import com.soltator.views.ViewUtils;
import com.soltator.views.databinding.ActivityFieldTypeListBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FieldTypeListActivity extends BaseFieldTypeListActivity {

    /**
     * Kept public so the inflated layout's views stay reachable after initViews has run.
     */
    public ActivityFieldTypeListBinding binding;

    @Override
    public final void initViews() {
        binding = ActivityFieldTypeListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The list view comes from this subclass's own layout, so the inherited field is filled
        // here.
        recyclerView = binding.recyclerView;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows an up arrow and uses the inherited fieldTitle as the screen title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(fieldTitle);

        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_type_list, menu);
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.search_action).getActionView();
        searchView.setQueryHint(getString(R.string.search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Keeps the search field always expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public final boolean onQueryTextChange(String query) {
                // Until both the adapter and the full entry list are set, typing changes nothing,
                // but the event is still reported as handled.
                if (adapter != null && entries != null) {
                    // An empty query puts the complete, unfiltered entries list back into the
                    // adapter's section.
                    if (TextUtils.isEmpty(query)) {
                        ConditionalSectionsAdapter currentAdapter = adapter;
                        List<Map<String, String>> allEntries = entries;
                        OptionSection section = currentAdapter.listSection;
                        if (section != null) {
                            section.items = allEntries;
                            section.refresh();
                        }
                    } else {
                        // Matching ignores case and looks for a substring, and the matches go into
                        // a new list so entries itself is never changed; for example, the query
                        // "Red" matches the value "Dark red".
                        List<Map<String, String>> filteredEntries = new ArrayList<>();
                        for (Map<String, String> entry : entries) {
                            // Only the value of the entry's first key is matched
                            for (Object key : entry.keySet()) {
                                String name = entry.get(key);
                                if (name.toLowerCase().contains(query.toLowerCase())) {
                                    filteredEntries.add(entry);
                                }
                                // The break ends the key loop after one pass whether or not it
                                // matched, so each entry is added at most once.
                                break;
                            }

                        }
                        // With no list section, the filtered list is built but never shown.
                        OptionSection section = adapter.listSection;
                        if (section != null) {
                            section.items = filteredEntries;
                            section.refresh();
                        }
                    }
                }
                return true;
            }

            @Override
            public final boolean onQueryTextSubmit(String query) {
                // Submitting only drops focus from the field, since filtering has already happened
                // on each text change.
                searchView.clearFocus();
                return true;
            }

        });
        // Returning true lets the menu be shown.
        return true;
    }

}
