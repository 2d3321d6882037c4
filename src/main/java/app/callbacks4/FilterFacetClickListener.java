/*
 * Click handler for a facet row that either expands the row in place or rebuilds the whole list.
 * The current facet is fetched before either branch and selections are always cleared afterwards.
 * When the item's value is a List, its entries are spliced into the current adapter. Otherwise the
 * fragment is marked changed and gets a fresh adapter keeping the same multi-select mode.
 */
package app.callbacks4;

import android.view.View;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.List;

public final class FilterFacetClickListener implements View.OnClickListener {
    public final FilterSelectActivity.FilterItem filter;
    public final FilterTypeFragment.FilterAdapter fragmentAdapter;
    public final int position;

    public FilterFacetClickListener(int position, FilterSelectActivity.FilterItem filterItem, FilterTypeFragment.FilterAdapter fragmentAdapter) {
        this.fragmentAdapter = fragmentAdapter;
        this.position = position;
        this.filter = filterItem;
    }

    public final void onClick(View view) {
        FilterTypeFragment.FilterAdapter filterAdapter = this.fragmentAdapter;
        FilterSelectActivity.FilterItem filterItem = this.filter;
        // Fetched up front so both branches hand the same facet to the adapter they end up with.
        Facet facet = filterAdapter.fragment.callbacks.getFacet(filterAdapter.fragment.filterType, true);
        if (filterItem == null || !(filterItem.value instanceof List)) {
            filterAdapter.fragment.hasChanges = true;
            filterAdapter.fragment.recyclerView.setAdapter(
                    filterAdapter.fragment.new FilterAdapter(
                            filterAdapter.fragment.callbacks.getFilterItems(filterItem != null ? filterItem.filterType : filterAdapter.fragment.filterType), facet, filterAdapter.multiSelect));
        } else {
            List<FilterSelectActivity.FilterItem> list = (List) filterItem.value;
            // Removing and then inserting at the same index swaps the one row for its children;
            // e.g. a row at 3 with two children leaves them at 3 and 4, and later rows shift down
            // by one.
            filterAdapter.items.remove(this.position);
            filterAdapter.items.addAll(this.position, list);
            filterAdapter.facet = facet;
            filterAdapter.notifyDataSetChanged();
        }
        filterAdapter.fragment.callbacks.clearSelections();
    }
}
