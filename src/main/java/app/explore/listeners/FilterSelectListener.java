/*
 * One-method callback that receives an ExploreFilterSelectBottomSheetDialogFragment instance.
 */
package app.explore.listeners;

import com.soltator.elbevik.dialogfragments.ExploreFilterSelectBottomSheetDialogFragment;

public interface FilterSelectListener {
	void onFilterSelected(ExploreFilterSelectBottomSheetDialogFragment fragment);
}
