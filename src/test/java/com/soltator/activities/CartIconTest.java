package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;


import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.ShoppingCartActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;


/**
 * The cart icon of the home screen's toolbar opens the cart without naming one: the screen shows
 * the user's current cart with the wine put in it from the wine page, or the empty cart when the
 * user has none.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartIconTest {

    private static final String EMAIL = "anna.berg@example.com";
    private static final String PASSWORD = "Secret-anna-1";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void cartIconShowsTheCurrentCart() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signIn(EMAIL, PASSWORD);
        // seed.json: vintage 1 (Grand Vin 2015) has price 1 at merchant 1.
        AppHost.cartFromWinePage(EMAIL, PASSWORD, 1, 1L);

        // Home's toolbar carries the cart icon; a tap opens the cart screen without a cart id.
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        Intent opened = AppHost.tapCartIcon(home);
        assertNotNull("the cart icon opened no screen", opened);
        assertEquals(ShoppingCartActivity.class.getName(), opened.getComponent().getClassName());
        Activity screen = AppHost.open(opened);
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains("Grand Vin"); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue("the cart does not show Grand Vin:\n" + shown, shown.contains("Grand Vin"));
    }

    /** A user with no cart: the cart icon shows the empty cart, whose Shop now opens the shop. */
    @Test
    public void cartIconWithNoCartShowsTheEmptyCart() throws Exception {
        AppHost.goOnline();
        // seed.json: grace (user 7) has neither a cart nor orders.
        Activity home = AppHost.open(AppHost.started(AppHost.open(AppHost.signIn("grace.kim@example.com", "Secret-grace-1"))));
        Activity screen = showsTheEmptyCart(AppHost.tapCartIcon(home));
        AppHost.tap(screen.findViewById(R.id.btn_shop_now));
        Intent shop = AppHost.waitForStart(screen);
        assertNotNull("Shop now opened no screen", shop);
        assertEquals(WineExploreActivity.class.getName(), shop.getComponent().getClassName());
    }

    /** Back from the empty cart, which the cart icon opened with no cart named, closes it. */
    @Test
    public void backFromTheEmptyCartClosesIt() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(AppHost.signIn("grace.kim@example.com", "Secret-grace-1"))));
        Activity screen = showsTheEmptyCart(AppHost.tapCartIcon(home));
        screen.onBackPressed();
        AppHost.idle();
        assertTrue("back did not close the cart screen", screen.isFinishing());
    }

    /** The superapp home's cart button, too, shows the empty cart to a user with no cart. */
    @Test
    public void superappCartWithNoCartShowsTheEmptyCart() throws Exception {
        Activity home = SuperappHomeTest.openHome();
        SuperappMenuTest.tap(home.getWindow().getDecorView(), "Cart");
        showsTheEmptyCart(AppHost.waitForStart(home));
    }

    /** The cart screen opened shows the empty cart, no longer loading. */
    private static Activity showsTheEmptyCart(Intent opened) throws Exception {
        assertNotNull("the cart button opened no screen", opened);
        assertEquals(ShoppingCartActivity.class.getName(), opened.getComponent().getClassName());
        Activity screen = AppHost.open(opened);
        AppHost.waitForView(screen, R.id.btn_shop_now);
        AppHost.screen(screen);
        assertFalse("the cart screen still loads", screen.findViewById(R.id.progress_bar).isShown());
        return screen;
    }
}
