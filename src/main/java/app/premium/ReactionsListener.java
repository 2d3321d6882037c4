/*
 * Single-method callback that is handed a ReactionsBottomSheetDialogFragment instance.
 */
package app.premium;

import com.soltator.dialogfragments.premium.ReactionsBottomSheetDialogFragment;

public interface ReactionsListener {
    void onReactions(ReactionsBottomSheetDialogFragment dialogFragment);
}
