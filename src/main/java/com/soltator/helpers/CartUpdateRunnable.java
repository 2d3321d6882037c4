package com.soltator.helpers;

import com.soltator.restmanager.vivinomodels.CartBackend;

/** Fills a cart summary from the given cart when run. */
public final class CartUpdateRunnable implements Runnable {
    private final AddressValidator.CartSyncBuilder builder;
    private final CartBackend cart;

    public CartUpdateRunnable(AddressValidator.CartSyncBuilder builder, CartBackend cart) {
        this.builder = builder;
        this.cart = cart;
    }

    @Override
    public void run() {
        builder.update(cart);
    }
}
