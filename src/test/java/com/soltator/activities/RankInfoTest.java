package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * About the ranks: the rank page's menu item opens the screen that explains who sees the user's rank.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankInfoTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theRankMenuExplainsTheRank() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        AppHost.stopCovered(null);
        Activity rank = AppHost.follow(AppHost.link("soltator://?open_user_rank"), RankActivity.class);
        assertEquals(RankActivity.class, rank.getClass());
        AppHost.idle();

        // The boolean from clickMenuItem is asserted, so a menu without the rank item fails here
        // with its own message instead of at the later null check.
        assertTrue("the rank menu has no rank item", shadowOf(rank).clickMenuItem(R.id.action_rank));
        Intent next = AppHost.waitForStart(rank);
        assertNotNull("the menu item opened no screen", next);
        Activity info = AppHost.open(next);
        assertEquals(InfoActivity.class, info.getClass());
        String text = AppHost.visibleText(info.getWindow().getDecorView());
        AppHost.screen(info);
        // The visible text is the failure message, so a failing run prints what the screen showed.
        // All three strings must appear together.
        assertTrue(text, text.contains("Rank") && text.contains("Your rank") && text.contains("Feedback"));
    }
}
