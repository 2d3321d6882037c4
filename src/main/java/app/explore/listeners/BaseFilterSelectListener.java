/*
 * One-method callback that receives a BaseExploreFilterSelectBottomSheetDialogFragment, the base
 * fragment type.
 */
package app.explore.listeners;

import com.soltator.elbevik.dialogfragments.BaseExploreFilterSelectBottomSheetDialogFragment;

public interface BaseFilterSelectListener {
	void onBaseFilterSelected(BaseExploreFilterSelectBottomSheetDialogFragment fragment);
}
