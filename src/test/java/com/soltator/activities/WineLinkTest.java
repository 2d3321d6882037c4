package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The deep-link job: a soltator:// link to a vintage, resolved through the manifest's VIEW filter,
 * opens that wine's page for the signed-in user.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineLinkTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void vintageLinkOpensTheWinePage() throws Exception {
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 1 is the 2015 of wine 1, "Grand Vin".
        Intent link = AppHost.link("soltator://?vintage_id=1");

        Activity screen = AppHost.follow(link, VintageDetailsActivity.class);

        assertEquals(VintageDetailsActivity.class, screen.getClass());
        String text = "";
        for (int i = 0; i < 100 && !text.contains("Grand Vin"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue(text, text.contains("Grand Vin"));
        // The buying alternative card has nothing to show for a sold wine: it takes no room over the page's bottom.
        HomeActivity3.Binding page = ((VintageDetailsActivity) screen).binding;
        assertEquals(0, page.buyingAlternativeFooter.getRoot().getHeight());
    }

    @Test
    public void ratingNoticeScrollsAwayWithThePage() throws Exception {
        AppHost.signIn("finn.walsh@example.com", "Secret-finn-1");
        // seed.json: vintage 26, Rioja Gran Reserva 2014, has one rating, too few for an average.
        Activity screen = AppHost.follow(AppHost.link("soltator://?vintage_id=26"), VintageDetailsActivity.class);
        View notice = ((VintageDetailsActivity) screen).binding.notEnoughRatingsText;
        for (int i = 0; i < 100 && !notice.isShown(); i++) {
            AppHost.idle();
        }
        assertTrue("no Not enough ratings on the page", notice.isShown());
        // The user scrolls down the page: the notice goes up with the rows, not staying drawn over them.
        for (int i = 0; i < 4; i++) {
            FoodPairingTest.swipeUp(screen.getWindow().getDecorView());
            FoodPairingTest.pass();
        }
        AppHost.screen(screen);
        assertFalse("Not enough ratings stays over the scrolled list", notice.isShown());
    }
}
