/*
 * Holds the activity, a case id and the chosen payment method for a mixed case. run passes them to
 * OrderSummaryNavigator.openOrderSummary, so opening the order summary can be handed to anything
 * that runs a Runnable.
 */
package app.clicks;

import checkout.OrderSummaryNavigator;
import app.checkout.payment.CheckoutPaymentMethod;

public final class MixedCaseRunnable implements Runnable {
    public final MixedCaseActivity2 activity;
    public final long caseId;
    public final CheckoutPaymentMethod options;

    public MixedCaseRunnable(MixedCaseActivity2 activity2, long caseId, CheckoutPaymentMethod shareOptions) {
        activity = activity2;
        this.caseId = caseId;
        options = shareOptions;
    }

    @Override
    public final void run() {
        OrderSummaryNavigator.openOrderSummary(activity, caseId, options);
    }
}
