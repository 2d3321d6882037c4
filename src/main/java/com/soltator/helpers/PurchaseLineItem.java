/*
 * Shows an order's PurchaseItem as a checkout line whose amount depends on whether tax is
 * included. It never reports a discount and always reports itself valid.
 */
package com.soltator.helpers;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.math.BigDecimal;
import java.util.Currency;

public final class PurchaseLineItem implements CheckoutContract.CheckoutView.CheckoutLineItem {
    public final PurchaseItem item;
    public final Currency currency;
    public final boolean hasTaxIncluded;

    public PurchaseLineItem(PurchaseItem item, boolean hasTaxIncluded, Currency currency) {
        this.item = item;
        this.hasTaxIncluded = hasTaxIncluded;
        this.currency = currency;
    }

    /** With the order's ISO 4217 currency code; null gives no currency. */
    public PurchaseLineItem(PurchaseItem item, boolean hasTaxIncluded, String currencyCode) {
        // Currency.getInstance throws IllegalArgumentException for an unknown code.
        this(item, hasTaxIncluded, currencyCode == null ? null : Currency.getInstance(currencyCode));
    }

    @Override public BigDecimal getAmount() {
        // With tax included the item's total is used as is; otherwise unit price times count, e.g.
        // 12.50 × 3 gives 37.50.
        return hasTaxIncluded ? item.total_amount : item.unit_price.multiply(BigDecimal.valueOf(item.unit_count));
    }

    @Override public BigDecimal getDiscountAmount() {
        return null;
    }

    @Override public boolean hasDiscount() {
        return false;
    }

    @Override public boolean isValid() {
        return true;
    }

    @Override public Currency getCurrency() {
        return currency;
    }

    @Override public int getItemCount() {
        // Reports bottleCount, which is a separate field from the unit_count used in getAmount.
        return item.bottleCount;
    }

    @Override public VintageBackend getVintage() {
        return item.vintage;
    }
}
