/*
 * One-method callback that receives an ExploreAllMerchantBottomSheetDialogFragment instance.
 */
package app.explore.listeners;

import com.soltator.elbevik.dialogfragments.ExploreAllMerchantBottomSheetDialogFragment;

public interface AllMerchantListener {
	void onAllMerchantSelected(ExploreAllMerchantBottomSheetDialogFragment fragment);
}
