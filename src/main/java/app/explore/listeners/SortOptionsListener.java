/*
 * One-method callback that receives an ExploreSortOptionsBottomSheetDialogFragment instance.
 */
package app.explore.listeners;

import com.soltator.elbevik.dialogfragments.ExploreSortOptionsBottomSheetDialogFragment;

public interface SortOptionsListener {
	void onSortOptionSelected(ExploreSortOptionsBottomSheetDialogFragment fragment);
}
