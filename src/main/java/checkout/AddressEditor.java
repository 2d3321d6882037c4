package checkout;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.checkout.activities.ChangeShippingAddressActivity;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.jsonModels.PurchaseOrderFull;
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
        if (editing) {
            // The edit link shows on a placed order's confirmation: its address is changed on the
            // order that the screen was opened with.
            Intent screen = this.activity.getIntent();
            Intent intent = new Intent(this.activity, ChangeShippingAddressActivity.class);
            intent.putExtra("ARG_PURCHASE_ORDER_ID", ((PurchaseOrderFull) screen.getSerializableExtra("purchase_order_full")).id);
            intent.putExtra("ARG_SHOPPING_CART_ID", screen.getLongExtra("ARG_SHOPPING_CART_ID", 0));
            intent.putExtra("ARG_CART_BACKEND", screen.getSerializableExtra("ARG_CART_BACKEND"));
            // Its result comes back to the confirmation, which then shows the changed address.
            ((OrderConfirmationActivity) this.activity).activityResultLauncher.launch(intent);
            return;
        }
        CheckoutFormController.startAddressForm(this.activity, this.format, null);
    }
}
