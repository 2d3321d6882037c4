/*
 * Contract with one method that takes a ShopAlternativeBottomSheetFragment.
 */
package app.callbacks4;

import com.soltator.fragments.ShopAlternativeBottomSheetFragment;

public interface ShopAlternativeInjector {

    void injectShopAlternative(final ShopAlternativeBottomSheetFragment arg);
}
