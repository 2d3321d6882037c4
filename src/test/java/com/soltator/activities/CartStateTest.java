package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * A user in the United States with no address has a wine in her cart, put there on another
 * device. Her cart, opened from home's cart icon, asks for the state it ships to; she picks Texas,
 * the backend's cart holds it, and the cart screen shows the cart's wine.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartStateTest {

    // seed.json: grace (user 7) shops in the US and has no address.
    private static final String EMAIL = "grace.kim@example.com";
    private static final String PASSWORD = "Secret-grace-1";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void stateAskedByTheCartIsKeptAndTheCartOpens() throws Exception {
        AppHost.goOnline();
        // seed.json: price 1 is Grand Vin 2015 at Cellar Door Wines (US); the cart ships to the US, no state.
        AppHost.postAs(EMAIL, PASSWORD, "carts?country=us", "{\"price_id\": 1}");
        Activity home = AppHost.open(AppHost.started(AppHost.open(AppHost.signIn(EMAIL, PASSWORD))));

        Activity cartScreen = AppHost.open(AppHost.tapCartIcon(home));
        Intent asked = AppHost.waitForStart(cartScreen);
        assertNotNull("the cart asked for no state", asked);
        assertEquals(SelectShippingDestinationActivity.class.getName(), asked.getComponent().getClassName());
        Activity states = AppHost.open(asked);
        View texas = ShipToTest.stateRow(states, "Texas");
        AppHost.screen(states);
        assertNotNull("Texas is not in the state list", texas);
        texas.performClick();

        JsonObject cart = null;
        for (int i = 0; i < 300 && (cart == null || !cart.has("shipping_state")); i++) {
            AppHost.idle();
            cart = AppHost.cartWithPrice(EMAIL, PASSWORD, 1L);
        }
        assertNotNull("no cart of grace holds the wine", cart);
        assertEquals("TX", cart.get("shipping_state").getAsString());
        // With the state set, the cart screen shows the cart.
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains("Grand Vin"); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(cartScreen.getWindow().getDecorView());
        }
        AppHost.screen(cartScreen);
        assertTrue("the cart does not show Grand Vin:\n" + shown, shown.contains("Grand Vin"));
    }
}
