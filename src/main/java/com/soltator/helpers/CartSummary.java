/*
 * Presents a CartBackend, optionally paired with a PurchaseOrderFull, as a checkout summary. Most
 * values come straight from the cart, but tax, coupon discount and line items come from the order
 * when one is given. Plus eligibility reads plusActive and plusSubscriptionPlan from the
 * CheckoutView passed in, so that view must hold current Plus state before those checks run. The
 * nested CartSummaryParams binds a summary onto the cart summary layout. Its load copies Plus
 * state into its inherited view fields, then fills each amount row and hides any row whose amount
 * is null.
 */
package com.soltator.helpers;

import android.net.Uri;
import android.text.TextUtils;

import com.soltator.jsonModels.PlusSubscription;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.math.BigDecimal;
import java.util.Currency;

public final class CartSummary implements CheckoutContract.CheckoutView.CheckoutSummary {
    /**
     * May be null when only a cart is summarised; getItem and hasItems dereference it and so need
     * it set.
     */
    public final PurchaseOrderFull order;
    public final CartBackend cart;
    /**
     * Source of the Plus flags read by isPlusApplicable and isPlusDiscountEligible.
     */
    public final CheckoutContract.CheckoutView checkoutView;

    public CartSummary(CheckoutContract.CheckoutView checkoutView, CartBackend cart, PurchaseOrderFull purchaseOrder) {
        this.checkoutView = checkoutView;
        this.cart = cart;
        this.order = purchaseOrder;
    }

    @Override public BigDecimal getIcePackAmount() {
        // Null means no ice pack, which hides the row in load. A cart with ice_pack set but no
        // amount gives zero, so the row still shows with a zero price.
        return cart.ice_pack ? (cart.ice_pack_amount == null ? BigDecimal.ZERO : cart.ice_pack_amount) : null;
    }

    @Override public Long getId() {
        return cart.id;
    }

    @Override public BigDecimal getTotalAmount() {
        return cart.total_amount;
    }

    @Override public BigDecimal getSubtotalAmount() {
        return cart.subtotal_amount;
    }

    @Override public BigDecimal getShippingAmount() {
        return cart.shipping_amount;
    }

    @Override public BigDecimal getTaxAmount() {
        // The order's total_tax takes precedence over the cart's estimate whenever an order is
        // present.
        return order != null ? BigDecimal.valueOf(order.total_tax) : cart.tax_amount;
    }

    @Override public BigDecimal getCouponDiscountAmount() {
        // With tax included and an order, the coupon tax is added to the sum, e.g. 5 + 1 gives 6;
        // without tax included only the sum is used. Without an order both branches fall back to
        // the cart coupon's subtotal_amount, so cart.coupon_discount must then be non-null.
        return isTaxIncluded() ? order != null ? BigDecimal.valueOf(order.coupon_discount_sum + order.coupon_discount_tax) : cart.coupon_discount.subtotal_amount
                : order != null ? BigDecimal.valueOf(order.coupon_discount_sum) : cart.coupon_discount.subtotal_amount;
    }

    @Override public BigDecimal getCouponShippingAmount() {
        return cart.coupon_discount.shipping_amount;
    }

    @Override public Currency getCurrency() {
        return cart.currency;
    }

    @Override public String getShippingZip() {
        return cart.shipping_zip;
    }

    @Override public String getShippingState() {
        return cart.shipping_state;
    }

    @Override public String getShippingCountry() {
        return cart.shipping_country;
    }

    @Override public String getMerchantName() {
        // An empty name is returned as null, the same as having no merchant.
        return cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getName()) ? cart.merchant.getName() : null;
    }

    @Override public String getMerchantDescription() {
        return cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getDescription()) ? cart.merchant.getDescription() : null;
    }

    @Override public Long getMerchantId() {
        return cart.merchant != null ? cart.merchant.getId() : null;
    }

    @Override public Uri getMerchantImageUri() {
        // Each link of merchant, image and variations is checked, so any missing one yields null.
        if (cart.merchant != null && cart.merchant.image != null && cart.merchant.image.variations != null) {
            return cart.merchant.image.variations.medium_square;
        }
        return null;
    }

    @Override public boolean isTaxIncluded() {
        // True if either source says tax is included; cart and order are each null-checked.
        return (cart != null && cart.items_tax_included) || (order != null && order.items_tax_included);
    }

    @Override public boolean hasCoupon() {
        return cart.coupon_discount != null && !TextUtils.isEmpty(cart.coupon_discount.code);
    }

    @Override public boolean isPlusApplicable() {
        // Returns true only when Plus is active, the plan is set, the plan's currencyCheck accepts
        // the cart and the cart is not restricted.
        if (checkoutView.plusActive && cart != null) {
            final PlusSubscription subs = checkoutView.plusSubscriptionPlan;
            return subs != null && subs.currencyCheck(cart) && !CheckoutContract.isCartRestricted(cart) ? checkoutView.plusActive : false;
        }
        return false;
    }
    @Override public boolean isValid() {
        return cart.valid;
    }
    @Override public boolean isRestricted() {
        return CheckoutContract.isCartRestricted(cart);
    }
    @Override public String getInvalidMessage() {
        return cart.invalid_message;
    }


    @Override public boolean isPlusDiscountEligible() {
        // Checks the same conditions as isPlusApplicable, in a different order.
        return cart != null && checkoutView.plusSubscriptionPlan != null && checkoutView.plusActive && checkoutView.plusSubscriptionPlan.currencyCheck(cart) && !CheckoutContract.isCartRestricted(cart);
    }

    @Override public boolean isDeliverable() {
        // A hidden merchant makes the cart undeliverable even if CartCounter reports it available.
        return cart.merchant != null && !cart.merchant.hidden && CartCounter.isCartAvailable(cart);
    }

    @Override public String getShippingMessage() {
        return cart.shipping_message;
    }

    @Override public boolean isTaxEstimate() {
        return cart.is_tax_estimate;
    }

    @Override public int getItemCount() {
        // Counts the cart's items and gives zero when that list is null.
        return cart.items != null ? cart.items.size() : 0;
    }

    @Override public CheckoutContract.CheckoutView.CheckoutLineItem getItem(int pos) {
        // Wraps the order's item at pos with this summary's tax mode and the order's currency
        // code. An out-of-range pos throws from the list.
        return new PurchaseLineItem(order.items.get(pos), isTaxIncluded(), order.currency_code);
    }

    @Override public boolean hasItems() {
        return order.items != null && !order.items.isEmpty();
    }

    @Override public CartBackend getCart() {
        return cart;
    }

    @Override public PurchaseOrder getPurchaseOrder() {
        // Always null; the full order is reached through getOrder.
        return null;
    }

    @Override public PurchaseOrderFull getOrder() {
        return order;
    }

    /**
     * The cart summary block of a screen and what it shows: the flags say which optional rows
     * appear, the Plus fields which membership state the totals reflect.
     */
    public static final class CartSummaryParams extends CheckoutContract.CheckoutView {
        public final android.app.Activity activity;
        public final android.view.View view;
        /**
         * The four flags default to true. Of them, load reads only showPromoCode, which gates both
         * the promo discount row and promo_frame.
         */
        public boolean editable = true;
        public boolean showPromoCode = true;
        public boolean showDeliveryOptions = true;
        public boolean showPlusUpsell = true;
        public com.soltator.jsonModels.ShipTo shipTo;
        public boolean hasPlusPurchase;
        /**
         * load copies this into plusActive and plusSubscription into plusSubscriptionPlan on every
         * call.
         */
        public boolean plusSubscriberActive;
        public PlusSubscription plusSubscription;
        public Object plusOffer;
        public boolean plusSubscriptionLoaded;

        public CartSummaryParams(android.app.Activity activity, android.view.View view) {
            this.activity = activity;
            this.view = view;
        }

        /**
         * Shows the task's amounts, and an order's wines, in the block. showTotals hides the total
         * rows when false; the other arguments do not change what is drawn.
         */
        public void load(CartSummaryTask task, boolean showTotals, boolean animate, int screen) {
            CartSummary summary = task.summary;
            // Plus state is copied before anything else so Plus checks that read this view see the
            // current values.
            plusActive = plusSubscriberActive;
            plusSubscriptionPlan = plusSubscription;
            // Binds to the already inflated view on each call; nothing new is inflated.
            com.soltator.views.databinding.CartSummaryBinding binding = com.soltator.views.databinding.CartSummaryBinding.bind(view);
            Currency currency = summary.getCurrency();
            // One locale from LocaleManager formats every amount in the block.
            java.util.Locale locale = app.locale.LocaleManager.getInstance().getLocale();
            setAmount(binding.subtotalContainer, binding.subtotal, summary.getSubtotalAmount(), currency, locale);
            setAmount(binding.shippingContainer, binding.shipping, summary.getShippingAmount(), currency, locale);
            setAmount(binding.taxContainer, binding.tax, summary.getTaxAmount(), currency, locale);
            setAmount(binding.icePacksContainer, binding.icePacksPrice, summary.getIcePackAmount(), currency, locale);
            // The promo row gets null, and so stays hidden, unless promo codes are shown and the
            // cart has a coupon code.
            setAmount(binding.promoDiscountContainer, binding.promoDiscount,
                    showPromoCode && summary.hasCoupon() ? summary.getCouponDiscountAmount() : null, currency, locale);
            // format returns an empty string when the total or the currency is null.
            binding.total.setText(format(summary.getTotalAmount(), currency, locale));
            binding.total.setVisibility(showTotals ? android.view.View.VISIBLE : android.view.View.GONE);
            binding.merchantName.setText(summary.getMerchantName());
            // Where the cart ships and its bottles, as the cart's summary rows read.
            binding.merchantShipsToMessage.setText(activity.getString(com.soltator.views.R.string.cart_summary_ships_to,
                    summary.getShippingZip() != null ? summary.getShippingZip() : CountryNames.getName(summary.getShippingCountry())));
            ((android.widget.TextView) binding.itemsInCart.getChildAt(0)).setText(activity.getResources().getQuantityString(
                    com.soltator.views.R.plurals.bottle_quantity, summary.getCart().total_bottle_count, summary.getCart().total_bottle_count));
            // The screen's own heading names the summary, and no Plus note is given here.
            view.findViewById(com.soltator.views.R.id.order_summary_heading).setVisibility(android.view.View.GONE);
            binding.tvSoltatorPlusNote.setVisibility(android.view.View.GONE);
            // The promo entry frame follows showPromoCode alone, whether or not a coupon is
            // applied.
            view.findViewById(com.soltator.views.R.id.promo_frame).setVisibility(showPromoCode ? android.view.View.VISIBLE : android.view.View.GONE);
            // The order's wines, one line each, as the order summary lists a cart's.
            if (summary.getOrder() != null && summary.hasItems()) {
                // The list is set up only when an order with items exists. Otherwise the recycler
                // keeps whatever adapter it already had.
                binding.detailedCartItemsRecyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
                binding.detailedCartItemsRecyclerView.setAdapter(app.market.OrderHistoryHelper.getOrderSummaryAdapter(summary.getOrder().items, summary.getOrder().currency_code));
            }
        }

        private static void setAmount(android.view.View row, android.widget.TextView value, BigDecimal amount, Currency currency, java.util.Locale locale) {
            // A null amount hides the row and leaves its old text. Any other value shows the row,
            // so a zero ice pack amount still appears.
            row.setVisibility(amount == null ? android.view.View.GONE : android.view.View.VISIBLE);
            if (amount != null) {
                value.setText(format(amount, currency, locale));
            }
        }

        private static String format(BigDecimal amount, Currency currency, java.util.Locale locale) {
            // Returns an empty string when the amount or currency is missing. Otherwise the amount
            // goes to the shared formatter as a double.
            return amount == null || currency == null ? "" : com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(amount.doubleValue(), currency, locale);
        }
    }
}
