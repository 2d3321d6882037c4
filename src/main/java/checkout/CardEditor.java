package checkout;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.address.AddressFormat;

/**
 * Opens the billing and card form of a cart for a loaded address format. When the format cannot
 * be used, the caller's retry listener is asked to load it again instead.
 */
public final class CardEditor {
    public final AppCompatActivity activity;
    public final AddressFormat format;
    public final Long cartId;

    public CardEditor(AppCompatActivity activity, AddressFormat format, Long cartId) {
        this.activity = activity;
        this.format = format;
        this.cartId = cartId;
    }

    /** editing is true when a card is already shown. */
    public void startCardEditor(boolean editing, RetryListener retryListener) {
        if (!CheckoutFormController.isFormatUsable(this.format)) {
            retryListener.retry();
            return;
        }
        this.activity.startActivity(CheckoutFormController.makeCardFormIntent(this.activity, this.format, this.cartId));
    }
}
