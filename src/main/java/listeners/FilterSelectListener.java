package listeners;

import com.soltator.elbevik.dialogfragments.ExploreFilterSelectBottomSheetDialogFragment;

/**
 * Implemented by the fragment component: fills the injected members of the explore filter sheet.
 */
public interface FilterSelectListener {
    void onFilterSelected(ExploreFilterSelectBottomSheetDialogFragment fragment);
}
