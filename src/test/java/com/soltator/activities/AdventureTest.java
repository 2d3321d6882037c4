package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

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

import java.time.Duration;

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
        // Animations off, as a user can set them: the adventure's chapter header then does not turn
        // its challenge switcher every 2 s, which Robolectric's ViewAnimator cannot do while the
        // switcher is empty, so the clock can run for the offer's loading animation below.
        Settings.Global.putFloat(context.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 0f);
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
        AppHost.tap(screen.findViewById(com.soltator.wine_adventure.R.id.continue_wine_adventure));
        Intent offer = AppHost.waitForStart(screen);
        assertEquals(PremiumStoriesActivity.class.getName(), offer.getComponent().getClassName());
        Activity offerScreen = AppHost.open(offer);
        assertEquals(PremiumStoriesActivity.class, offerScreen.getClass());
        // The offer shows the backend's wine adventure story (seed.json: entrypoint "WineAdventure")
        // once the loading animation has ended, with the Join button.
        String offerText = "";
        for (int i = 0; i < 100 && !offerText.contains("Wine adventures"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppHost.idle();
            offerText = AppHost.visibleText(offerScreen.getWindow().getDecorView());
        }
        AppHost.screen(offerScreen);
        assertTrue(offerText, offerText.contains("Wine adventures"));
        assertTrue(offerText, offerText.contains("Travel the wine regions chapter by chapter."));
        assertTrue(offerText, offerText.contains("Join"));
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
