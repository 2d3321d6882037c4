/*
 * Callback receiving the bottom sheet once a zip code is entered.
 */
package app.callbacks4;

import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;

public interface InputZipCodeListener {
    void onZipCodeEntered(InputZipCodeBottomSheetDialogFragment bottomSheetFragment);
}
