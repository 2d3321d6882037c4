/*
 * Reacts to the bottle-size NumberPicker in the quantity sheet. The picked index selects a price
 * backend, whose id goes to the cart view model's updatePrice, whose label is shown, and which is
 * stored on the fragment together with the matching volume. Because the same index reads prices
 * and labels, the two arrays must line up entry for entry.
 */
package app.callbacks4;

import android.widget.NumberPicker;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import database.DatabaseHelper;
import app.viewmodels2.CartViewModel;

public final class CheckoutVolumePickerListener implements NumberPicker.OnValueChangeListener
{
    /**
     * Text shown for each picker index, read with the same index as prices.
     */
    public final String[] labels;

    /**
     * Price options by picker index; a value outside its bounds makes the lookup throw
     * ArrayIndexOutOfBoundsException.
     */
    public final CheckoutPriceBackend[] prices;

    public final QuantityPickerBottomSheetDialogFragment2 fragment;

    public final Subtotal subtotal;

    public CheckoutVolumePickerListener(QuantityPickerBottomSheetDialogFragment2 pickerFragment, CheckoutPriceBackend[] priceBackends, String[] strings, Subtotal theSubtotal)
    {
        fragment = pickerFragment;
        prices = priceBackends;
        labels = strings;
        subtotal = theSubtotal;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue)
    {
        QuantityPickerBottomSheetDialogFragment2 pickerFragment = fragment;
        // Fades the progress bar to full opacity while the new price is applied.
        pickerFragment.binding.progressBar.animate().alpha(1.0F);
        CartViewModel cartViewModel = pickerFragment.viewModel;
        CheckoutPriceBackend[] priceBackends = prices;
        CheckoutPriceBackend priceBackend = priceBackends[newValue];
        cartViewModel.updatePrice(priceBackend.id, null);
        // Clears the subtotals held for the previous size so none of them outlive the change.
        pickerFragment.subtotals.clear();
        pickerFragment.binding.bottleType.setText(labels[newValue]);
        // Stored on the fragment so later steps read the newly picked price rather than the old
        // one.
        pickerFragment.checkoutPrice = priceBackends[newValue];
        // Example: value 0 loads subtotal.bottleTypeId and value 2 loads the bottle type of
        // prices[2], the second other size that has a stored volume.
        Subtotal theSubtotal = subtotal;
        // The first entry is the default bottle size, the rest map to the other sizes
        pickerFragment.volume = DatabaseHelper.getVolumeDao2().load(newValue == 0 ? theSubtotal.bottleTypeId : priceBackends[newValue].bottle_type_id);
    }
}
