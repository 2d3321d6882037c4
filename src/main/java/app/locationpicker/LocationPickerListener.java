/*
 * Callback interface receiving a LocationPickerFragment when the picker is attached.
 */
package app.locationpicker;

import com.soltator.checkout.fragments.LocationPickerFragment;

public interface LocationPickerListener
{
    void onPickerAttached(LocationPickerFragment locationPickerFragment);
}
