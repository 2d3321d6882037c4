/*
 * One-method callback that receives an ExploreShowAllFilterSelectBottomSheetDialogFragment as its
 * argument.
 */
package app.explore.listeners;

import com.soltator.elbevik.dialogfragments.ExploreShowAllFilterSelectBottomSheetDialogFragment;

public interface ShowAllFilterSelectListener {
	void onShowAllFilterSelected(ExploreShowAllFilterSelectBottomSheetDialogFragment fragment);
}
