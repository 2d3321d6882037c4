/*
 * Contract with one method that takes a PremiumAnswerPickerFragment.
 */
package app.callbacks4;

import com.soltator.fragments.PremiumAnswerPickerFragment;

public interface PremiumAnswerPickerInjector {

    void injectPremiumAnswerPicker(final PremiumAnswerPickerFragment arg);
}
