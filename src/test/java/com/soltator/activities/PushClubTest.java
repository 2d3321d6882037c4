package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.os.Bundle;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * A push about a wine club order, its data all strings as Firebase delivers them, opens, tapped,
 * the management of the user's subscription to the club it names; a push naming a cart opens
 * that cart.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushClubTest {

    private static final String EMAIL = "iris.novak@example.com";
    private static final String PASSWORD = "Secret-iris-1";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void tappedClubPushOpensTheClubsSubscription() throws Exception {
        // Setup: iris (user 9) subscribes to club 1 on its 6-bottle plan, up to $120.00, with a card
        // ending 4242; she has Grand Vin 2015 (price 1, Cellar Door Wines) in a cart to California.
        AppHost.postAs(EMAIL, PASSWORD, "wine_clubs/1/subscriptions?option_id=1&setup_intent_id=seti_4242", "{}");
        long cartId = AppHost.postAs(EMAIL, PASSWORD, "carts?country=us&state=CA&zip=94105", "{\"price_id\": 1}").getAsJsonObject().get("id").getAsLong();
        AppHost.goOnline();
        // Signed in, she is on the home screen when the pushes come.
        AppHost.open(AppHost.started(AppHost.open(AppHost.signIn(EMAIL, PASSWORD))));

        // The club's push: its ids are strings, as Firebase delivers them.
        Bundle data = new Bundle();
        data.putString("from", "1234567890");
        data.putString("mp_message", "Your Cellar Door Club Order has shipped");
        data.putString("message", "Your Cellar Door Club Order has shipped");
        data.putString("club_id", "1");
        data.putString("owner_id", "9");
        Activity screen = tapped(data, WineClubSubscriptionManagementActivity.class);
        String text = "";
        for (int i = 0; i < 300 && !text.contains("Up to $120.00"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue("the screen shows no subscription of the club:\n" + text, text.contains("Your next box is scheduled for"));
        assertTrue("the screen shows not the club's plan:\n" + text, text.contains("Up to $120.00"));

        // A cart's push opens the cart it names.
        Bundle cartData = new Bundle();
        cartData.putString("from", "1234567890");
        cartData.putString("message", "Grand Vin is waiting in your cart");
        cartData.putString("cart_id", String.valueOf(cartId));
        ShipToTest.showsGrandVin(tapped(cartData, ShoppingCartActivity.class));
    }

    /** The push's notification tapped (PushNotificationTest.shown); the screen of the class it opens. */
    private static Activity tapped(Bundle data, Class<? extends Activity> target) throws Exception {
        Notification shown = PushNotificationTest.shown(data);
        Activity screen = AppHost.follow(shadowOf(shown.contentIntent).getSavedIntent(), target);
        assertEquals(target, screen.getClass());
        return screen;
    }
}
