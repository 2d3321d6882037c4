/*
 * Single-method callback that is handed a PremiumInsightsBottomSheetDialogFragment instance.
 */
package app.premium;

import com.soltator.dialogfragments.premium.PremiumInsightsBottomSheetDialogFragment;

public interface PremiumInsightsListener {
    void onPremiumInsights(PremiumInsightsBottomSheetDialogFragment dialogFragment);
}
