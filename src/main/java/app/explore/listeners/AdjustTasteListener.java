/*
 * One-method callback that receives an ExploreAdjustTasteBottomSheetDialogFragment instance.
 */
package app.explore.listeners;

import com.soltator.elbevik.dialogfragments.ExploreAdjustTasteBottomSheetDialogFragment;

public interface AdjustTasteListener {
	void onAdjustTasteChanged(ExploreAdjustTasteBottomSheetDialogFragment fragment);
}
