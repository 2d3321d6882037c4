/*
 * Each show call builds a new AddDeliveryInstructionsDialogFragment, passes the current text
 * through its arguments bundle and hands it the stored listener; the constructor only keeps the
 * screen, ids and callback for that.
 */
package checkout;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;

/**
 * The delivery instructions dialog of one shipment (shipping, cart and order ids), prefilled with
 * the current text; the entered text goes to the callback.
 */
public final class DeliveryInstructionsDialog {
    public final AppCompatActivity activity;
    public final String shippingId;
    public final Long cartId;
    public final String orderId;
    public final AddDeliveryInstructionsDialogFragment.InstructionsListener callback;

    public DeliveryInstructionsDialog(AppCompatActivity activity, String shippingId, Long cartId, String orderId,
                                      AddDeliveryInstructionsDialogFragment.InstructionsListener callback) {
        this.activity = activity;
        this.shippingId = shippingId;
        this.cartId = cartId;
        this.orderId = orderId;
        this.callback = callback;
    }

    public void show(CharSequence text) {
        AddDeliveryInstructionsDialogFragment dialog = new AddDeliveryInstructionsDialogFragment();
        Bundle arguments = new Bundle();
        // A null text becomes an empty string, so the argument is always present as a string.
        arguments.putString("delivery_instructions_text", text == null ? "" : text.toString());
        dialog.setArguments(arguments);
        // The listener is set on the fragment instance directly rather than carried in the
        // arguments bundle.
        dialog.listener = this.callback;
        dialog.show(this.activity.getSupportFragmentManager(), "delivery_instructions");
    }
}
