package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.ShoppingCartActivity;

import backend.Backend;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;

/**
 * A promo code in the cart: Add promo code opens the entry; a code the backend does not know is
 * refused in a dialog and leaves the cart without discount; a code it knows discounts the cart,
 * on screen and at the backend, until it is removed again.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoCodeTest {

    private static final String EMAIL = "anna.berg@example.com";
    private static final String PASSWORD = "Secret-anna-1";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void promoCodeRefusedThenApplied() throws Exception {
        AppHost.goOnline();
        AppHost.signIn(EMAIL, PASSWORD);
        // seed.json: vintage 1 (Grand Vin 2015) has price 1 at merchant 1; coupon WELCOME10 takes 10% off.
        long cartId = AppHost.cartFromWinePage(EMAIL, PASSWORD, 1, 1L).get("id").getAsLong();
        Activity screen = AppHost.follow(AppHost.link("soltator://?cart_id=" + cartId), ShoppingCartActivity.class);

        AppHost.tap(AppHost.waitForView(screen, R.id.add_promo_code));
        EditText code = (EditText) AppHost.waitForView(screen, R.id.promo_code);
        AppHost.screen(screen);

        // An unknown code: the backend's refusal shows in a dialog, and no discount anywhere.
        code.setText("NOSUCHCODE");
        AppHost.tap(screen.findViewById(R.id.apply_promo_code));
        Dialog dialog = null;
        String refusal = "";
        for (int i = 0; i < 300 && !refusal.contains("NOSUCHCODE"); i++) {
            AppHost.idle();
            dialog = ShadowDialog.getLatestDialog();
            refusal = dialog != null && dialog.isShowing() ? AppHost.visibleText(dialog.getWindow().getDecorView()) : "";
        }
        AppHost.screen(screen);
        assertTrue("Apply showed no dialog", dialog instanceof AlertDialog && dialog.isShowing());
        assertTrue("the dialog does not show the refusal:\n" + refusal, refusal.contains("The promo code NOSUCHCODE is not valid."));
        AppHost.tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.idle();
        assertFalse("the refused code shows a discount", screen.findViewById(R.id.promo_discount_container).isShown());
        assertFalse("the backend's cart has a discount", AppHost.cartWithPrice(EMAIL, PASSWORD, 1L).has("coupon_code"));

        // A code the store holds: the backend's cart holds it, and the cart shows its discount.
        code.setText("WELCOME10");
        AppHost.tap(screen.findViewById(R.id.apply_promo_code));
        JsonObject cart = null;
        for (int i = 0; i < 300 && (cart == null || !cart.has("coupon_discount")); i++) {
            AppHost.idle();
            cart = AppHost.cartWithPrice(EMAIL, PASSWORD, 1L);
        }
        assertEquals("WELCOME10", cart.getAsJsonObject("coupon_discount").get("code").getAsString());
        String discount = String.format(Locale.US, "$%.2f", cart.getAsJsonObject("coupon_discount").get("total_amount").getAsDouble());
        String total = String.format(Locale.US, "$%.2f", cart.get("total_amount").getAsDouble());
        String shown = "";
        for (int i = 0; i < 300 && !(shown.contains("Promo code discount\n" + discount) && shown.contains(total)); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue("the cart does not show the discount " + discount + " and total " + total + ":\n" + shown,
                shown.contains("Promo code discount\n" + discount) && shown.contains(total));

        // Removed from the summary: the backend's cart holds no coupon, and the discount row goes.
        AppHost.tap(AppHost.waitForView(screen, R.id.remove_coupon_code));
        for (int i = 0; i < 300 && cart.has("coupon_discount"); i++) {
            AppHost.idle();
            cart = AppHost.cartWithPrice(EMAIL, PASSWORD, 1L);
        }
        AppHost.idle();
        assertFalse("the backend's cart keeps the removed coupon", cart.has("coupon_discount"));
        assertFalse("the removed coupon's discount shows", screen.findViewById(R.id.promo_discount_container).isShown());
    }
}
