/*
 * Opens the order summary screen for a shopping cart and expects a result back.
 */
package checkout;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.helpers.CartCounter;
import app.checkout.payment.CheckoutPaymentMethod;

public final class OrderSummaryNavigator {

    public static void openOrderSummary(FragmentActivity activity,
                                        long shoppingCartId,
                                        CheckoutPaymentMethod paymentMethod) {
        // Clears the static CartCounter refresh flag before the new screen starts.
        CartCounter.shouldRefresh = false;
        Intent intent = new Intent(activity, OrderSummaryActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", shoppingCartId);
        // The payment method extra is optional, so the receiving screen must handle its absence.
        if (paymentMethod != null) {
            intent.putExtra("ARG_PAYMENT_METHOD", paymentMethod);
        }
        activity.startActivityForResult(intent, 80000);
    }
}
