/*
 * Contract for code that needs a QuantityPickerBottomSheetDialogFragment handed to it.
 */
package app.callbacks4;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

public interface QuantityPickerAction
{
    void attachQuantityPicker(QuantityPickerBottomSheetDialogFragment bottomSheetDialogFragment);
}
