/*
 * Robolectric tests run against a backend started once per class. Each test signs in one seeded
 * user, puts wines from two merchants in her cart through their wine pages, opens home and taps
 * the cart icon to reach the carts overview. The first test waits for both rows, taps the port
 * row's continue button, and checks the started intent names that cart and the cart screen shows
 * its wine. The second test opens each cart by its link, removes its only wine through the confirm
 * dialog, goes back to the overview, and expects the list gone. Every wait polls with
 * AppHost.idle, up to 300 rounds, because screens load asynchronously.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.ShoppingCartActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;

/**
 * With wines of two merchants in the cart, the toolbar's cart icon opens the carts overview: one
 * row per merchant's cart; a row's button opens that cart alone.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartsOverviewTest {

    private static final String EMAIL = "anna.berg@example.com";
    private static final String PASSWORD = "Secret-anna-1";

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test of the class; both tests need the backend up.
        Backend.start();
    }

    @Test
    public void cartIconListsBothCartsAndOpensOne() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signIn(EMAIL, PASSWORD);
        // seed.json: price 1 (Grand Vin 2015) at Cellar Door Wines, price 81 (Vintage Port 2011)
        // at Soltator Market; both ship to the user's country.
        AppHost.cartFromWinePage(EMAIL, PASSWORD, 1, 1L);
        // The port cart's JSON is kept so its id can be compared later with the id the row's
        // button sends.
        JsonObject portCart = AppHost.cartFromWinePage(EMAIL, PASSWORD, 28, 81L);

        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        Intent opened = AppHost.tapCartIcon(home);
        assertNotNull("the cart icon opened no screen", opened);
        Activity overview = AppHost.open(opened);
        RecyclerView carts = (RecyclerView) AppHost.waitForView(overview, R.id.carts_recycler_view);
        View grandVin = null;
        View port = null;
        // The rows appear only after the adapter is set and the carts load, so this loop keeps
        // polling until both wines are found or 300 rounds pass. Rows are looked up only once the
        // list has an adapter.
        for (int i = 0; i < 300 && (grandVin == null || port == null); i++) {
            AppHost.idle();
            grandVin = carts.getAdapter() == null ? null : AppHost.row(carts, "Grand Vin");
            port = carts.getAdapter() == null ? null : AppHost.row(carts, "Vintage Port");
        }
        AppHost.screen(overview);
        assertNotNull("the overview shows no cart with Grand Vin", grandVin);
        assertNotNull("the overview shows no cart with Vintage Port", port);
        // Checks that the port row also names its merchant, tying the row to that merchant's cart.
        assertTrue(AppHost.visibleText(port).contains("Soltator Market"));

        // The row's continue button opens the cart of that row.
        AppHost.tap(port.findViewById(R.id.continue_button));
        Intent cartIntent = AppHost.waitForStart(overview);
        assertNotNull("the cart row opened no screen", cartIntent);
        assertEquals(ShoppingCartActivity.class.getName(), cartIntent.getComponent().getClassName());
        // The cart screen must be opened for exactly the port cart, named by its backend id in
        // this extra.
        assertEquals(portCart.get("id").getAsLong(), cartIntent.getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        Activity cart = AppHost.open(cartIntent);
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains("Vintage Port"); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(cart.getWindow().getDecorView());
        }
        AppHost.screen(cart);
        assertTrue("the cart does not show Vintage Port:\n" + shown, shown.contains("Vintage Port"));
    }

    @Test
    public void cartsEmptiedFromTheirScreensLeaveTheOverviewWhenItComesBack() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signIn(EMAIL, PASSWORD);
        JsonObject grandVinCart = AppHost.cartFromWinePage(EMAIL, PASSWORD, 1, 1L);
        JsonObject portCart = AppHost.cartFromWinePage(EMAIL, PASSWORD, 28, 81L);
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        Activity overview = AppHost.open(AppHost.tapCartIcon(home));
        RecyclerView carts = (RecyclerView) AppHost.waitForView(overview, R.id.carts_recycler_view);
        // The test waits until the overview has shown its carts before the user leaves it, so that
        // going back later returns to an overview that has already loaded.
        for (int i = 0; i < 300 && (carts.getAdapter() == null || AppHost.row(carts, "Vintage Port") == null); i++) {
            AppHost.idle();
        }

        // Each cart is opened by its link and its only wine removed there; then the user comes
        // back to the overview.
        JsonObject[] held = {portCart, grandVinCart};
        // This array runs parallel to held, so index w pairs each cart with the one wine it holds.
        String[] wines = {"Vintage Port", "Grand Vin"};
        for (int w = 0; w < wines.length; w++) {
            Activity cart = AppHost.follow(AppHost.link("soltator://?cart_id=" + held[w].get("id").getAsLong()), ShoppingCartActivity.class);
            AppHost.stopCovered(cart);
            View item = null;
            for (int i = 0; i < 300 && item == null; i++) {
                AppHost.idle();
                RecyclerView items = cart.findViewById(R.id.detailed_cart_items_recycler_view);
                item = items == null || items.getAdapter() == null ? null : AppHost.row(items, wines[w]);
            }
            assertNotNull("the cart shows no " + wines[w], item);
            AppHost.tap(item.findViewById(R.id.remove));
            AppHost.idle();
            // The remove button opens a confirm dialog, and only its positive button removes the
            // item.
            AppHost.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            // The test waits for the wine to leave the cart screen before going back, so the
            // removal has taken effect when the overview returns.
            for (int i = 0; i < 300 && AppHost.visibleText(cart.getWindow().getDecorView()).contains(wines[w]); i++) {
                AppHost.idle();
            }
            // Brings the overview back to the front, so it refreshes with the emptied carts.
            AppHost.back(overview);
        }
        AppHost.screen(overview);
        // No cart is left: the overview no longer shows its (empty) list.
        assertTrue("the overview still shows an empty list of carts", !carts.isShown() || overview.isFinishing());
    }
}
