/*
 * Static helpers that read typed Intent extras: the MenuScanMatches list and the ARG_CART_BACKEND
 * cart.
 */
package com.soltator.checkout.activities;

import android.content.Intent;

import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.Serializable;
import java.util.ArrayList;

public final class CartExtras {

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> getMenuScanMatches(Intent intent) {
        // Uses the class-checked overload added in API 33; returns null when the extra is absent.
        return (ArrayList<T>) intent.getParcelableArrayListExtra("MenuScanMatches", MenuScanMatch.class);
    }

    public static Serializable getCartBackend(Intent intent) {
        return intent.getSerializableExtra("ARG_CART_BACKEND", CartBackend.class);
    }
}
