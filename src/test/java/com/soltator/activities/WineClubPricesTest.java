package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.WineClubPreviewActivity;

import backend.Backend;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The wine club's prices link: soltator://wine_club?club_id=N&page=prices loads the club and the
 * user's subscriptions from the backend and, for a user not yet in the club, opens the club's
 * plan picker straight away, with no landing or presentation before it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineClubPricesTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void pricesLinkOpensTheClubsPlanPicker() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: wine club 1 (US) has two plans, 6 bottles for 120 USD and 12 for 216 USD;
        // anna is not in it.
        Activity screen = AppHost.follow(AppHost.link("soltator://wine_club?club_id=1&page=prices"), WineClubPreviewActivity.class);
        assertEquals(WineClubPreviewActivity.class, screen.getClass());
        WineClubPreviewActivity preview = (WineClubPreviewActivity) screen;
        assertEquals(1L, preview.clubId);
        String text = "";
        for (int i = 0; i < 300 && !text.contains("216"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(preview.getWindow().getDecorView());
        }
        AppHost.screen(preview);
        assertTrue("the plan picker shows no price of the club's plan:\n" + text, text.contains("216"));

        // The plans stand below the box's wines; the plan not picked hides its price but has a
        // row of its own, which tapped is the plan picked, showing its price.
        RecyclerView plans = AppHost.find(preview.binding.coordinatorLayout, RecyclerView.class);
        BrowseRegionsTest.assertBelow(preview.binding.wines, plans);
        View other = plans.findViewHolderForAdapterPosition(0).itemView;
        assertTrue("the other plan's row has no height", other.getHeight() > 0);
        AppHost.tap(other);
        String shown = "";
        for (int i = 0; i < 300 && !(shown.contains("120") && !shown.contains("216")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppHost.idle();
            shown = AppHost.visibleText(plans);
        }
        AppHost.screen(preview);
        assertEquals(0, preview.selectedIndex);
        assertTrue(shown, shown.contains("120") && !shown.contains("216"));
    }

    @Test
    public void aClubNotOfferedOpensTheProfileTab() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // The backend holds no club 999: the screen falls back to home's profile tab.
        Activity screen = AppHost.follow(AppHost.link("soltator://wine_club?club_id=999&page=prices"), MainActivity.class);
        assertEquals(MainActivity.class, screen.getClass());
        assertEquals(4, screen.getIntent().getIntExtra("show_tab", -1));
    }
}
