package dispatch;

import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.helpers.CartCounter;

/**
 * Work a screen hands to a background thread; kind picks it. kind 15: once an order is confirmed
 * its cart is gone, so it leaves the local cart list and the carts are fetched again.
 */
public final class BackgroundRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public BackgroundRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 15) {
            OrderConfirmationActivity activity = (OrderConfirmationActivity) target;
            CartCounter.removeCart(activity.shoppingCartId);
            CartCounter.update();
        } else {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
