/*
 * Single-method callback that is handed a PriceSliderBottomSheetDialogFragment instance.
 */
package app.premium;

import com.soltator.dialogfragments.premium.PriceSliderBottomSheetDialogFragment;

public interface PriceSliderListener {
    void onPriceSlider(PriceSliderBottomSheetDialogFragment priceSliderBottomSheetDialogFragment);
}
