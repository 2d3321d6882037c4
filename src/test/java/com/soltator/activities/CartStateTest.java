package com.soltator.activities;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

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
        ShipToTest.pickTexas(asked);
        // With the state set, the cart screen shows the cart.
        ShipToTest.showsGrandVin(cartScreen);
    }
}
