/*
 * Opens the wine list sort options bottom sheet on a debounced click, after taking focus away from
 * the search field of the list activity passed in.
 */
package app.callbacks2;

import android.view.View;

import app.di2.DebouncedClickListener;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.dialogfragments.WineListSortOptionsBottomSheetDialogFragment;

public final class SortOptionsClickListener extends DebouncedClickListener {
    public final BaseWineListActivity activity;

    public SortOptionsClickListener(BaseWineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSingleClick(View view) {
        BaseWineListActivity activity = this.activity;

        // Focus is cleared first so the search field does not keep focus while the sheet is shown.
        activity.binding.searchBar.searchField.clearFocus();
        int defaultInt = WineListSortOptionsBottomSheetDialogFragment.DEFAULT_INT;
        // The tag string is the name the fragment manager registers the sheet under.
        new WineListSortOptionsBottomSheetDialogFragment()
                .show(activity.getSupportFragmentManager(), "WineListSortOptionsBottomSheetDialogFragment");
    }
}
