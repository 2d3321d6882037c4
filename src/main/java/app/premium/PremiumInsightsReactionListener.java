/*
 * Single-method callback that is handed a PremiumInsightsReactionBottomSheetDialogFragment
 * instance.
 */
package app.premium;

import com.soltator.dialogfragments.premium.PremiumInsightsReactionBottomSheetDialogFragment;

public interface PremiumInsightsReactionListener {
    void onPremiumInsightsReaction(PremiumInsightsReactionBottomSheetDialogFragment dialogFragment);
}
