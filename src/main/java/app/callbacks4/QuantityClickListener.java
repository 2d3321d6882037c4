/*
 * Click handler for the quantity picker sheet whose behavior depends on action. Action 0 adds
 * bottles unless the step would pass bottleLimit, in which case it shows the divider and the cart
 * error message. Any other value greys the bottle-type label and hides the bottle-type list.
 */
package app.callbacks4;

import android.view.View;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.views.R;

public final class QuantityClickListener implements View.OnClickListener
{
    public final int action;
    public final QuantityPickerBottomSheetDialogFragment2 fragment;

    public QuantityClickListener(QuantityPickerBottomSheetDialogFragment2 fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        int action = this.action;
        QuantityPickerBottomSheetDialogFragment2 pickerFragment = fragment;
        switch (action)
        {
            case 0:

                // Example: count 10, increment 6 and limit 12 give 16 > 12, so the error shows and
                // the count stays at 10.
                if (pickerFragment.bottleCount + pickerFragment.increment > pickerFragment.bottleLimit)
                {
                    pickerFragment.binding.divider.setVisibility(View.VISIBLE);
                    pickerFragment.binding.errorMessage.setText(pickerFragment.cartLabel);
                    pickerFragment.binding.errorMessage.setVisibility(View.VISIBLE);
                    // Returning here skips the count change, so a rejected click leaves the
                    // quantity as it was.
                    return;
                }
                pickerFragment.changeBottleCount(1);
                return;
            default:
                // Sets the label's color to smoke_light; getContext must be non-null while the
                // sheet is shown.
                pickerFragment.binding.bottleType.setTextColor(androidx.core.content.ContextCompat.getColor(pickerFragment.getContext(), R.color.smoke_light));
                pickerFragment.binding.bottleTypes.setVisibility(View.GONE);
        }
    }
}
