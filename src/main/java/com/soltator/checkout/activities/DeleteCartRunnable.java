package com.soltator.checkout.activities;

import com.soltator.helpers.PriceAvailabilityHelper;

/**
 * Runnable that, when run, clears PriceAvailabilityHelper data for one cart id.
 */
public final class DeleteCartRunnable implements Runnable {
    public final long cartId;

    /**
     * The id is fixed at construction, so each runnable clears exactly one cart.
     */
    public DeleteCartRunnable(long cartId) {
        this.cartId = cartId;
    }

    @Override
    public final void run() {
        int i = OrderConfirmationActivity.DEFAULT_VALUE;
        PriceAvailabilityHelper.clearForCart(this.cartId);
    }
}
