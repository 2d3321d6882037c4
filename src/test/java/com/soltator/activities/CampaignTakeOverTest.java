package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app-launch campaign job: while the backend holds an editorial take-over campaign, home asks
 * for it when it stops and, once the user is back, opens it on its own screen with its headline,
 * text and button.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignTakeOverTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void homeOpensTheBackendsTakeOver() throws Exception {
        // Setup: a take-over campaign published for a week (the seed holds none).
        Backend.current().store().takeOver("Harvest take-over", "Harvest picks", "Ten wines from this year's harvest.",
                "See the wines", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);

        AppHost.goOnline();
        Intent launcher = AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        // The user leaves the app and comes back to home.
        AppHost.stopCovered(null);
        AppHost.back(home);
        Intent opened = AnnouncementTest.opensByItself(home, EditorialTakeOverActivity.class);
        assertNotNull("home opened no take-over", opened);
        Activity takeOver = AppHost.open(opened);
        assertEquals(EditorialTakeOverActivity.class, takeOver.getClass());
        String text = AppHost.textOf(takeOver, "Harvest picks");
        assertTrue(text, text.contains("Harvest picks"));
        assertTrue(text, text.contains("Ten wines from this year's harvest."));
        assertTrue(text, text.contains("See the wines"));
    }
}
