package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.presentation.premium.story.PremiumStoriesActivity;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The adventure job: the signed-in user opens an adventure the way its tile does (the adventure
 * screen with "ARG_ADVENTURE_ID"); the screen fetches the user's adventures from the backend and
 * shows the adventure's intro; for a user without premium, "Get started" opens the premium offer
 * and the backend keeps the adventure not started.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdventureTest {

    // seed.json: Anna (user 1, not premium); adventure 1, "Around Bordeaux", not started.
    private static final long ANNA = 1;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void adventureShowsItsIntroAndAsksForPremium() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Context context = ApplicationProvider.getApplicationContext();
        Intent open = new Intent(context, SelneNiaActivity.class);
        open.putExtra("ARG_ADVENTURE_ID", 1L);
        Activity screen = AppHost.open(open);

        AppHost.waitForView(screen, com.soltator.wine_adventure.R.id.continue_wine_adventure);
        String text = "";
        for (int i = 0; i < 300 && !text.contains("Pauillac awaits"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue(text, text.contains("Start on the left bank: a Pauillac awaits."));
        assertTrue(text, text.contains("Get started"));
        assertEquals("not_started", status(1));

        // Starting an adventure is for premium members: "Get started" opens the premium offer,
        // and the adventure stays not started.
        screen.findViewById(com.soltator.wine_adventure.R.id.continue_wine_adventure).performClick();
        Intent offer = AppHost.waitForStart(screen);
        assertEquals(PremiumStoriesActivity.class.getName(), offer.getComponent().getClassName());
        Activity offerScreen = AppHost.open(offer);
        assertEquals(PremiumStoriesActivity.class, offerScreen.getClass());
        assertEquals("not_started", status(1));
    }

    /** The adventure's status for Anna, as the backend holds it. */
    private static String status(long adventureId) throws Exception {
        for (JsonElement e : JsonParser.parseString(AppHost.get("users/" + ANNA + "/adventures", null)).getAsJsonArray()) {
            JsonObject adventure = e.getAsJsonObject();
            if (adventure.get("adventureId").getAsLong() == adventureId) {
                return adventure.getAsJsonObject("progress").get("status").getAsString();
            }
        }
        return null;
    }
}
