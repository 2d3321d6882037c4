package com.soltator.helpers;

import android.net.Uri;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.math.BigDecimal;
import java.util.Currency;

/**
 * What the checkout screen shows of a cart or order: the summary lines and the line items, and
 * whether the app's Plus membership applies.
 */
public final class CheckoutContract {

    private CheckoutContract() {
    }

    /**
     * Plus benefits apply only to carts of the app's own shop; a cart of any other merchant (or
     * without a merchant) is restricted.
     */
    public static boolean isCartRestricted(CartBackend cart) {
        return cart == null || cart.merchant == null || MerchantHelper.isForeignMerchant(cart.merchant);
    }

    /** The state of the checkout view that the summaries read. */
    public static class CheckoutView {
        /** Whether the user's Plus membership is active. */
        public boolean plusActive;
        /** The user's Plus plan, or null without one. */
        public PlusSubscription plusSubscriptionPlan;
        /** Told when a discount line of the checkout is tapped; null when the screen ignores it. */
        public DiscountClickCallback discountClickCallback;

        /** Hands a tapped discount line (its discount, currency and row position) to the view. */
        public static void onDiscountClick(CheckoutView view, com.soltator.restmanager.vivinomodels.Discount discount, Currency currency, int position) {
            if (view != null && view.discountClickCallback != null) {
                view.discountClickCallback.onDiscountClick(discount, currency, position);
            }
        }

        public interface DiscountClickCallback {
            void onDiscountClick(com.soltator.restmanager.vivinomodels.Discount discount, Currency currency, int position);
        }

        /** The amounts and state of a cart (and its order) as the summary shows them. */
        public interface CheckoutSummary {
            BigDecimal getIcePackAmount();
            Long getId();
            BigDecimal getTotalAmount();
            BigDecimal getSubtotalAmount();
            BigDecimal getShippingAmount();
            BigDecimal getTaxAmount();
            BigDecimal getCouponDiscountAmount();
            BigDecimal getCouponShippingAmount();
            Currency getCurrency();
            String getShippingZip();
            String getShippingState();
            String getShippingCountry();
            String getMerchantName();
            String getMerchantDescription();
            Long getMerchantId();
            Uri getMerchantImageUri();
            boolean isTaxIncluded();
            boolean hasCoupon();
            boolean isPlusApplicable();
            boolean isValid();
            boolean isRestricted();
            String getInvalidMessage();
            boolean isPlusDiscountEligible();
            boolean isDeliverable();
            String getShippingMessage();
            boolean isTaxEstimate();
            int getItemCount();
            CheckoutLineItem getItem(int pos);
            boolean hasItems();
            CartBackend getCart();
            PurchaseOrder getPurchaseOrder();
            PurchaseOrderFull getOrder();
        }

        /** One line of the order summary. */
        public interface CheckoutLineItem {
            BigDecimal getAmount();
            BigDecimal getDiscountAmount();
            boolean hasDiscount();
            boolean isValid();
            Currency getCurrency();
            int getItemCount();
            VintageBackend getVintage();
        }
    }
}
