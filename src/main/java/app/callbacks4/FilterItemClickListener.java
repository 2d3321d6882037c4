/*
 * Click handler for a filter row that debounces the tap and then either selects the filter at once
 * or asks the user to confirm first. A confirmation dialog appears only in multi-select mode, when
 * the item sits at index 0 of the adapter and the fragment reports no facet results for it. Its
 * buttons hand the choice to FilterConfirmListener or FilterCancelListener. Every other
 * combination goes straight to selectFilter with the row's position and facet group.
 */
package app.callbacks4;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import app.dispatch2.TaskRunnable;
import app.useranalysis.FilterType;

import soltator.web.app.R;

public final class FilterItemClickListener implements View.OnClickListener {
    public final FilterType facetGroup;
    public final int position;
    public final FilterSelectActivity.FilterItem filter;
    public final FilterTypeFragment.FilterAdapter adapter;
    public final FilterTypeFragment.FilterAdapter.ViewHolder viewHolder;

    public FilterItemClickListener(FilterTypeFragment.FilterAdapter filterAdapter, FilterTypeFragment.FilterAdapter.ViewHolder holder, FilterSelectActivity.FilterItem filterItem, int position, FilterType facetGroup) {
        this.adapter = filterAdapter;
        this.viewHolder = holder;
        this.filter = filterItem;
        this.position = position;
        this.facetGroup = facetGroup;
    }

    public final void onClick(View view) {
        FilterTypeFragment.FilterAdapter filterAdapter = this.adapter;
        RecyclerView.ViewHolder holder = this.viewHolder;
        FilterSelectActivity.FilterItem filterItem = this.filter;
        int position = this.position;
        FilterType facetGroup = this.facetGroup;
        // A disabled view does not fire click listeners, so a second tap is dropped until the task
        // posted next runs 500 ms later.
        holder.itemView.setEnabled(false);
        holder.itemView.postDelayed(new TaskRunnable(holder, 23), 500);
        // Any one of these conditions is enough to skip the dialog; e.g. a multi-select item at
        // index 3 is selected directly.
        if (!filterAdapter.multiSelect || filterAdapter.indexOfFilter(filterItem) != 0 || FilterTypeFragment.hasFacetResults(filterAdapter.fragment, filterItem)) {
            filterAdapter.selectFilter(position, filterItem, facetGroup);
            return;
        }

        final DialogInterface.OnClickListener onClickListener = new FilterConfirmListener(position, filterItem, filterAdapter);
        final DialogInterface.OnClickListener onClickListener2 = new FilterCancelListener(filterAdapter, filterItem);
        final AlertDialog.Builder builder = new AlertDialog.Builder(filterAdapter.fragment.getContext());
        builder.setTitle(R.string.facet_no_results_title);
        // The item's label fills the subtitle's format argument so the message names the filter
        // with no results.
        String discoverySeed = filterAdapter.fragment.getString(R.string.facet_no_results_subtitle, filterItem.label);
        builder.setMessage(discoverySeed);
        builder.setPositiveButton(R.string.continue_button, onClickListener).setNegativeButton(R.string.cancel, onClickListener2);
        // Not cancelable, so the dialog closes only through one of the two buttons and one of the
        // listeners always runs.
        builder.setCancelable(false);
        builder.show();
    }
}
