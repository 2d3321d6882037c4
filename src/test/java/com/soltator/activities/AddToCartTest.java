package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The cart job: on a wine page opened from a soltator:// link, the merchant's price opens the
 * quantity picker, whose add-to-cart button puts the vintage in the user's cart at the backend.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddToCartTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void buyingFromTheWinePagePutsTheVintageInTheCart() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 1 (Grand Vin 2015) has price 1 at merchant 1, Cellar Door Wines (US).
        Intent link = AppHost.link("soltator://?vintage_id=1");

        Activity screen = AppHost.follow(link, VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, screen.getClass());
        AppHost.addToCart(screen);

        JsonObject cart = null;
        for (int i = 0; i < 100 && cart == null; i++) {
            AppHost.idle();
            cart = AppHost.cartWithPrice("anna.berg@example.com", "Secret-anna-1", 1L);
        }
        assertNotNull("no open cart of the user holds price 1 (vintage 1)", cart);
        assertEquals(1L, cart.get("merchant_id").getAsLong());
    }
}
