package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.PlusSubscriptionManagementActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plus management: a member's Plus link shows the backend's membership, active with its next
 * payment and amount; "Cancel membership" goes on to the web page that cancels it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlusManagementTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theManagementLinkShowsTheActiveMembership() throws Exception {
        // Setup: anna joins Plus on the yearly plan, paying with a card the backend accepts.
        AppHost.postAs("anna.berg@example.com", "Secret-anna-1", "plus/plan/1/subscribe",
                "{\"payment\": {\"card_number\": \"4242424242424242\"}}");

        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity screen = AppHost.follow(AppHost.link("soltator://plus?management"), PlusSubscriptionManagementActivity.class);
        assertEquals(PlusSubscriptionManagementActivity.class, screen.getClass());
        String text = "";
        for (int i = 0; i < 300 && !text.contains("/ month"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue(text, text.contains("Active") && text.contains("Next payment: ") && text.contains("$49 / month"));

        AppHost.tap(screen.findViewById(com.soltator.checkout.R.id.tv_cancel_membership));
        Intent web = AppHost.waitForStart(screen);
        assertEquals("com.soltator.activities.FetchOneTimeTokenAndLaunchUrl", web.getComponent().getClassName());
    }
}
