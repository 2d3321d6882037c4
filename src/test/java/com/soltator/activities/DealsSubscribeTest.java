/*
 * Drives the deals sign-up end to end: signs anna in, follows the offer-subscribe link to the
 * landing screen, types an address and taps subscribe. It then polls the backend's
 * email_subscription record for that address until it reads subscribed, and checks the
 * confirmation text on screen.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import backend.Backend;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/** The offers link opens the deals e-mail sign-up; the address subscribed is held by the backend. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DealsSubscribeTest {

    /**
     * The same address is typed into the form and used as the key of the backend lookup, so both
     * must match.
     */
    private static final String EMAIL = "anna.deals@example.com";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void offersLinkSubscribesTheEmailToDeals() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        AppHost.stopCovered(null);
        Activity landing = AppHost.follow(AppHost.link("soltator://?offer_subscribe"), DealsSubscribeLandingActivity.class);
        assertEquals(DealsSubscribeLandingActivity.class, landing.getClass());

        CustomTextInputFieldWithError email = (CustomTextInputFieldWithError) AppHost.waitForView(landing, R.id.user_email);
        email.setText(EMAIL);
        AppHost.tap(AppHost.waitForView(landing, R.id.subscribe_button));
        boolean subscribed = false;
        // Polls for at most 300 idle rounds and stops once the backend reports the address
        // subscribed, since the answer can arrive some rounds after the tap.
        for (int i = 0; i < 300 && !subscribed; i++) {
            AppHost.idle();
            subscribed = subscription().get("subscribed").getAsBoolean();
        }
        AppHost.screen(landing);
        assertTrue(subscribed);
        // The screen's visible text is the assertion message, so a failure shows what the screen
        // said instead.
        String text = AppHost.visibleText(landing.getWindow().getDecorView());
        assertTrue(text, text.contains("Subscription confirmed") && text.contains("Close"));
    }

    private static com.google.gson.JsonObject subscription() throws Exception {
        // URLEncoder turns the '@' into %40 for the query, and Gson's getAsJsonObject throws if
        // the answer is not a JSON object.
        return AppHost.getAs("anna.berg@example.com", "Secret-anna-1",
                "v/9.0.0/email_subscription?email=" + java.net.URLEncoder.encode(EMAIL, "UTF-8")).getAsJsonObject();
    }
}
