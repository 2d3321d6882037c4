package com.soltator.helpers;

import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.restmanager.vivinomodels.CartBackend;

/** The summary a cart summary view loads: the cart, and the order placed from it if any. */
public final class CartSummaryTask {
    public final CartSummary summary;

    public CartSummaryTask(CheckoutContract.CheckoutView view, CartBackend cart, PurchaseOrderFull order) {
        this.summary = new CartSummary(view, cart, order);
    }
}
