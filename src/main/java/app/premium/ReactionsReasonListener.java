/*
 * Single-method callback that is handed a ReactionsReasonBottomSheetDialogFragment instance.
 */
package app.premium;

import com.soltator.dialogfragments.premium.ReactionsReasonBottomSheetDialogFragment;

public interface ReactionsReasonListener {
    void onReactionsReason(ReactionsReasonBottomSheetDialogFragment dialogFragment);
}
