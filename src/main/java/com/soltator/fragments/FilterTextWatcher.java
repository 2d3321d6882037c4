/*
 * Refreshes one filter's search results as the user types. It toggles the clear icon depending on
 * whether text is present, asks the fragment callbacks for the facet items matching the text, and
 * replaces the adapter's items with them while keeping the existing first item in front. Each
 * instance is bound to one adapter, one view holder and one filter item.
 */
package com.soltator.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.FilterSelectActivity;

import java.util.List;

/**
 * Text watcher attached to a filter's search input field.
 */
public final class FilterTextWatcher implements TextWatcher {

    private final FilterTypeFragment.FilterAdapter adapter;
    private final FilterTypeFragment.FilterAdapter.FilterViewHolder viewHolder;
    private final FilterSelectActivity.FilterItem filterItem;

    public FilterTextWatcher(final FilterTypeFragment.FilterAdapter adapter,
                             final FilterTypeFragment.FilterAdapter.FilterViewHolder viewHolder,
                             final FilterSelectActivity.FilterItem filterItem) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.filterItem = filterItem;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // not used
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // not used
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both a null and a zero-length value count as empty, so the clear icon shows only while
        // there is text.
        if (TextUtils.isEmpty(s)) {
            viewHolder.clearIcon.setVisibility(View.GONE);
        } else {
            viewHolder.clearIcon.setVisibility(View.VISIBLE);
        }

        // Keep the current first item at the top of the search results
        List<FilterSelectActivity.FilterItem> list = adapter.fragment.callbacks.searchFacets(filterItem.filterType, s.toString());
        // adapter.items must hold at least one item here, and the list returned by searchFacets
        // must accept inserts. The first item has to be read before the clear below, or it would
        // be gone.
        list.add(0, adapter.items.get(0));
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
