package checkout;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.address.AddressFormat;

/**
 * Opens the shipping address form for a loaded address format. When the format cannot be used,
 * the caller's retry listener is asked to load it again instead.
 */
public final class AddressEditor {
    public final AppCompatActivity activity;
    public final AddressFormat format;

    public AddressEditor(AppCompatActivity activity, AddressFormat format) {
        this.activity = activity;
        this.format = format;
    }

    /** editing is true from the edit link (an address is shown) and false from the empty field. */
    public void startAddressEditor(boolean editing, RetryListener retryListener) {
        if (!CheckoutFormController.isFormatUsable(this.format)) {
            retryListener.retry();
            return;
        }
        CheckoutFormController.startAddressForm(this.activity, this.format, null);
    }
}
