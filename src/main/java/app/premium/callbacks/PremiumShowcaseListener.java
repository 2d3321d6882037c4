/*
 * Callback that receives a PremiumFeatureShowcaseFragment through attach.
 */
package app.premium.callbacks;

import com.soltator.bottomsheet.PremiumFeatureShowcaseFragment;

public interface PremiumShowcaseListener {
    void attach(PremiumFeatureShowcaseFragment fragment);
}
