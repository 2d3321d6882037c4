package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The adventure link job: the signed-in user follows soltator://?adventure_id=1&intro=true; the
 * link goes through the adventure intermediate screen to the adventure screen of that adventure,
 * which shows its intro and chapters as the backend holds them.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdventureLinkTest {

    // seed.json: adventure 1, "Around Bordeaux", its intro and chapters "The left bank" and "The right bank".
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void adventureLinkOpensTheAdventure() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity screen = AppHost.follow(AppHost.link("soltator://?adventure_id=1&intro=true"), SelneNiaActivity.class);
        assertEquals(SelneNiaActivity.class, screen.getClass());

        AppHost.waitForView(screen, com.soltator.wine_adventure.R.id.continue_wine_adventure);
        String text = AppHost.textOf(screen, "Pauillac awaits");
        assertTrue(text, text.contains("Start on the left bank: a Pauillac awaits."));
        assertTrue(text, text.contains("The left bank"));
        assertTrue(text, text.contains("The right bank"));
        assertTrue(text, text.contains("Get started"));
    }
}
