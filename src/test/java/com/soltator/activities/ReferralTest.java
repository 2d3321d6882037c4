package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import backend.Backend;

import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.activities.home.HomeLauncherActivity;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The referral link shows the user's referral link from the backend; sharing it is recorded there.
 * Where the app has no market, the link goes to home instead.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReferralTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void referralLinkShowsAndSharesTheCode() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        AppHost.stopCovered(null);
        Activity screen = AppHost.follow(AppHost.link("soltator://?referral"), ReferralCodeActivity.class);
        assertEquals(ReferralCodeActivity.class, screen.getClass());

        CustomTextInputFieldWithError link = screen.findViewById(R.id.referral_link);
        String text = "";
        for (int i = 0; i < 300 && !text.contains("/r/"); i++) {
            AppHost.idle();
            text = link.getText();
        }
        AppHost.screen(screen);
        assertTrue(text, text.startsWith("https://app.invalid/r/"));
        String code = text.substring(text.lastIndexOf('/') + 1);

        screen.findViewById(R.id.action).performClick();
        boolean shared = false;
        for (int i = 0; i < 300 && !shared; i++) {
            AppHost.idle();
            JsonObject referral = AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.0/referrals/" + code).getAsJsonObject();
            shared = referral.has("shared") && referral.get("shared").getAsBoolean();
        }
        assertTrue("referral " + code + " not shared", shared);
    }

    @Test
    public void withoutTheMarketTheReferralLinkGoesHome() throws Exception {
        AppHost.goOnline();
        // seed.json: HugoS (user 8) is in Portugal, where the app has no market.
        AppHost.signIn("hugo.silva@example.com", "Secret-hugo-1");
        AppHost.stopCovered(null);
        Activity screen = AppHost.open(AppHost.waitForStart(AppHost.open(AppHost.link("soltator://?referral"))));
        assertEquals(ReferralCodeActivity.class, screen.getClass());

        assertTrue(screen.isFinishing());
        Intent next = AppHost.started(screen);
        assertNotNull("the referral screen opened nothing", next);
        assertEquals(HomeLauncherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("show_tab", 0));
        assertNull(AppHost.started(screen));
    }
}
