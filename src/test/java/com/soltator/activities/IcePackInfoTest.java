/*
 * Signs in, has the backend build a cart for the same user from a wine page at a given price, and
 * checks that cart carries an ice pack amount. Only then does it deep-link to that cart, wait for
 * the ice pack row, tap its subtext and check the started intent targets the explanation screen
 * with the cart's id. The explanation's texts are then read, and "no thanks" must finish it. Each
 * step uses the screen or intent the step before produced, so the order cannot change.
 */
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
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.elbevik.activities.ShoppingCartActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The ice pack explanation: the cart of a merchant that offers ice packs shows the ice pack row;
 * its "what are ice packs" line opens the explanation for that cart, with its title and text and the
 * offer at the cart's price, and "no thanks" closes it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IcePackInfoTest {

    /**
     * Used both for the app's sign-in and for the backend cart call, so the cart belongs to the
     * signed-in user.
     */
    private static final String EMAIL = "anna.berg@example.com";
    private static final String PASSWORD = "Secret-anna-1";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void cartIcePackRowOpensExplanation() throws Exception {
        AppHost.goOnline();
        AppHost.signIn(EMAIL, PASSWORD);
        // seed.json: price 81 (Vintage Port 2011) at Soltator Market, which offers ice packs.
        JsonObject cart = AppHost.cartFromWinePage(EMAIL, PASSWORD, 28, 81L);
        long cartId = cart.get("id").getAsLong();
        // Checked on the backend's answer before any screen opens, so a cart without the option
        // fails here rather than as a missing row later.
        assertTrue("the backend's cart offers no ice packs: " + cart, cart.has("ice_pack_option_amount"));

        Activity screen = AppHost.follow(AppHost.link("soltator://?cart_id=" + cartId), ShoppingCartActivity.class);
        View row = null;
        // The row can exist but be hidden until the cart loads, so the loop waits for isShown
        // rather than just a found view, for at most 300 idle passes.
        for (int i = 0; i < 300 && (row == null || !row.isShown()); i++) {
            AppHost.idle();
            row = screen.findViewById(R.id.ice_packs_include);
        }
        AppHost.screen(screen);
        assertTrue("the cart shows no ice pack row", row != null && row.isShown());
        assertTrue(AppHost.visibleText(row).contains("Ship with ice packs"));

        AppHost.tap(row.findViewById(R.id.subtext));
        Intent intent = AppHost.waitForStart(screen);
        assertNotNull("the ice pack line opened no screen", intent);
        assertEquals(IcePackInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The extra falls back to 0L when absent, and that value is compared against the backend's
        // cart id.
        assertEquals(cartId, intent.getLongExtra("ARG_SHOPPING_CART_ID", 0L));

        Activity info = AppHost.open(intent);
        String shown = AppHost.visibleText(info.getWindow().getDecorView());
        AppHost.screen(info);
        assertTrue("the explanation shows no title:\n" + shown, shown.contains("Ice packs"));
        assertTrue("the explanation shows no text:\n" + shown, shown.contains("keep the bottles cool in transit"));
        assertTrue("the explanation shows no offer:\n" + shown, shown.contains("Add ice packs for "));
        assertTrue("the explanation shows no way out:\n" + shown, shown.contains("No thanks"));
        AppHost.tap(info.findViewById(R.id.no_thanks));
        // isFinishing turns true once finish() is called, before the activity is destroyed.
        assertTrue("no thanks leaves the explanation open", info.isFinishing());
    }
}
