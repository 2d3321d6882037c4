package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import backend.Backend;

import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.activities.home.HomeLauncherActivity;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.helpers.OverriddenTweaksUseCase;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The referral link shows the user's referral link from the backend; sharing it is recorded there.
 * The market's referral banner opens the same screen. Where the app has no market, the link goes
 * to home instead.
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

        String code = codeShown(screen);

        AppHost.tap(screen.findViewById(R.id.action));
        boolean shared = false;
        for (int i = 0; i < 300 && !shared; i++) {
            AppHost.idle();
            JsonObject referral = AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.0/referrals/" + code).getAsJsonObject();
            shared = referral.has("shared") && referral.get("shared").getAsBoolean();
        }
        assertTrue("referral " + code + " not shared", shared);
    }

    /**
     * With the referral programme on (remote config's referral_program, the banner's row in the
     * market, set here as the app's tweak screen sets it), the market tab shows the refer-a-friend
     * banner; its Invite friends opens the referral screen with the user's link from the backend.
     */
    @Test
    public void theMarketsReferralBannerOpensTheReferralScreen() throws Exception {
        AppHost.goOnline();
        Map<String, String> tweaks = new HashMap<>();
        tweaks.put("referral_program", "1");
        tweaks.put("referral_percent_friend", "10");
        tweaks.put("referral_percent_advocate", "10");
        Context context = ApplicationProvider.getApplicationContext();
        new OverriddenTweaksUseCase(context.getSharedPreferences("wine_list", Context.MODE_PRIVATE)).saveOverrides(tweaks);
        Intent launcher = AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        String message = home.getString(R.string.refer_a_friend_banner_message, 10L);
        String text = HomeMarketTest.shownUntil(home, message);
        assertTrue(message + " not in:\n" + text, text.contains(message));

        View banner = AppHost.row(home.findViewById(R.id.market_list), message);
        AppHost.tap(banner.findViewById(R.id.action));
        Activity screen = AppHost.open(AppHost.started(home));
        assertEquals(ReferralCodeActivity.class, screen.getClass());
        String code = codeShown(screen);
        JsonObject referral = AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.0/referrals/" + code).getAsJsonObject();
        assertEquals(1, referral.get("user_id").getAsLong());
    }

    /** The code of the referral link that the referral screen shows once the backend made it. */
    static String codeShown(Activity screen) throws Exception {
        CustomTextInputFieldWithError link = screen.findViewById(R.id.referral_link);
        String text = "";
        for (int i = 0; i < 300 && !text.contains("/r/"); i++) {
            AppHost.idle();
            text = link.getText();
        }
        AppHost.screen(screen);
        assertTrue(text, text.startsWith("https://app.invalid/r/"));
        return text.substring(text.lastIndexOf('/') + 1);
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
