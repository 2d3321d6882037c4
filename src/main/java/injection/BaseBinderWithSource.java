package injection;

import com.soltator.presentation.premium.PremiumMultiPlanBottomSheet;

/**
 * Implemented by the fragment component: fills the given PremiumMultiPlanBottomSheet's injected members.
 */
public interface BaseBinderWithSource {
    void injectPremiumMultiPlanBottomSheet(PremiumMultiPlanBottomSheet fragment);
}
