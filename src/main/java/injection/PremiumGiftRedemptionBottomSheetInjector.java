package injection;

import com.soltator.checkout.fragments.premium.PremiumGiftRedemptionBottomSheet;

/**
 * Implemented by the fragment component: fills the given PremiumGiftRedemptionBottomSheet's injected members.
 */
public interface PremiumGiftRedemptionBottomSheetInjector {
    void inject(PremiumGiftRedemptionBottomSheet fragment);
}
