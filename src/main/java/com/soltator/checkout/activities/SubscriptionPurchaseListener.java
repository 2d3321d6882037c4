/*
 * Drives the Plus subscription purchase during checkout. A prepared order body starts a
 * subscription plan job on the view model when a plan is selected. A failure hides loading and
 * shows the message in a dialog. A success stores the subscription and records analytics. It then
 * either submits the cart's pending order or opens PlusIntermediateActivity with the cart,
 * address, order and plan data.
 */
package com.soltator.checkout.activities;

import android.content.Intent;

import app.analytics.AnalyticsTracker;
import app.checkout.payment.CardPaymentState;
import app.checkout.payment.GooglePayMethod;
import app.checkout.ui.PaymentMethodAdapter;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.jsonModels.PlusSubscriptionPlan;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.SoltatorPlusPurchaseOrderBody;
import com.soltator.jsonModels.SoltatorPlusPurchaseResult;

import checkout.viewmodels.CheckoutSubscriptionPlanJob;
import checkout.viewmodels.OrderSummaryViewModel;

import java.io.Serializable;
import java.util.Objects;

public final class SubscriptionPurchaseListener implements PlusCheckoutHelper.Callback {
    public final CheckoutActivity activity;

    public SubscriptionPurchaseListener(CheckoutActivity activity) {
        this.activity = activity;
    }

    public final void onPurchaseOrder(SoltatorPlusPurchaseOrderBody result) {
        final CheckoutActivity activity = this.activity;
        // With no selected plan nothing happens, since the job needs the plan id.
        if (activity.selectedPlan != null) {
            int i = CheckoutActivity.DEFAULT_VALUE;
            Objects.toString(result);
            OrderSummaryViewModel viewModel = activity.viewModel;
            Long planId = activity.selectedPlan.getPlanId();
            xz.h_2.d(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), null,
                    new CheckoutSubscriptionPlanJob(planId, viewModel, result, null), 2);
        }
    }

    public final void onSubscriptionFailed(String message) {
        int i = CheckoutActivity.DEFAULT_VALUE;
        android.util.Log.w("OrderSummaryActivity", "‼️ userSubscriptionFailed show error dialog: " + message);
        this.activity.hideLoading();
        // A null message hides loading without showing a dialog.
        if (message != null) {
            this.activity.showErrorDialog(message);
        }
    }

    public final void onSubscriptionSuccess(final PlusSubscription plus, boolean check) {
        Serializable[] id;
        final int i = CheckoutActivity.DEFAULT_VALUE;
        Objects.toString(plus);
        final CheckoutActivity activity = this.activity;
        activity.plusSubscription = plus;
        activity.isDeliveryVisible = false;
        // Property pair naming the subscription id, shared by both success tracking calls.
        id = new Serializable[]{"Plus subscription id", plus.getSubscriptionId()};
        final PaymentMethodAdapter paymentMethodAdapter = activity.paymentMethodAdapter;
        // Only Google Pay and card methods are tracked; any other selected method records no
        // success event.
        if (paymentMethodAdapter.getSelectedPaymentMethod() instanceof GooglePayMethod) {
            PlusCheckoutHelper.TrackingHelper.trackPlusEvent(AnalyticsTracker.AnalyticsEvent.PLUS_SUBSCRIPTION_GOOGLE_PAY_SUBSCRIPTION_SUCCESS, id, activity.tracker, activity.cart, activity.selectedPlan);
        } else if (paymentMethodAdapter.getSelectedPaymentMethod() instanceof CardPaymentState) {
            PlusCheckoutHelper.TrackingHelper.trackPlusEvent(AnalyticsTracker.AnalyticsEvent.PLUS_SUBSCRIPTION_CREDIT_CARD_SUBSCRIPTION_SUCCESS, id, activity.tracker, activity.cart, activity.selectedPlan);
        }
        // The active-subscriber state is stored as the string true or false.
        activity.tracker.setUserProperty(Boolean.toString(plus.isPlusSubscriberActive()), "soltator_plus_member");
        // Example: check is false and a card is selected, so the stored order body is submitted
        // for the cart and the method returns; with no stored body it returns without doing
        // anything. If check is true, or Google Pay is selected, control falls through to the
        // intermediate screen.
        if (!check && !(paymentMethodAdapter.getSelectedPaymentMethod() instanceof GooglePayMethod)) {
            PurchaseOrderBody body = activity.purchaseOrderBody;
            if (body != null) {
                activity.submitPurchaseOrder(activity.cart.id, body);
            }
            return;
        }
        activity.hideLoading();
        final Intent intent = new Intent(activity, PlusIntermediateActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", activity.shoppingCartId);
        // The selected method is written into the address data before that data goes into the
        // intent.
        activity.addressData.paymentMethod = paymentMethodAdapter.getSelectedPaymentMethod();
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", activity.addressData);
        // Google Pay gets an empty PurchaseOrderBody; other methods pass the body stored on the
        // activity.
        if (paymentMethodAdapter.getSelectedPaymentMethod() instanceof GooglePayMethod) {
            intent.putExtra("PURCHASE_ORDER", new PurchaseOrderBody());
        } else {
            intent.putExtra("PURCHASE_ORDER", activity.purchaseOrderBody);
        }
        intent.putExtra("purchase_address_format", activity.addressFormat);
        PlusSubscriptionPlan plan = activity.selectedPlan;
        // The Plus result extra is added only when both a plan and the subscription just stored
        // exist.
        if (plan != null) {
            PlusSubscription subscription = activity.plusSubscription;
            if (subscription != null) {
                intent.putExtra("ARG_PLUS_PURCHASE_ORDER", new SoltatorPlusPurchaseResult(plan, subscription));
            }
        }
        // Started through the activity's result launcher, so the outcome returns to the activity.
        activity.launcher.launch(intent, null);
    }
}
