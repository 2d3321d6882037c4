package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.presentation.foodpairings.EvvaRixActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Food pairing where a dish is shown: a dish's page, opened by its link, offers the dish's
 * pairings by each wine type it goes with.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WinePairingTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aDishPairedWithSeveralWineTypesShowsEachType() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("grace.kim@example.com", "Secret-grace-1");
        // seed.json: food 10, Spicy food, goes with red styles (Rioja, Malbec, Shiraz) and a white one (Mosel Riesling).
        Activity dish = AppHost.follow(AppHost.link("soltator://dish?dish_id=10"), EvvaRixActivity.class);
        assertEquals(EvvaRixActivity.class, dish.getClass());
        View root = dish.getWindow().getDecorView();
        String shown = "";
        for (int i = 0; i < 100 && !(shown.contains("\nRed wine\n") && shown.contains("\nWhite wine\n")); i++) {
            FoodPairingTest.pass();
            shown += "\n" + FoodPairingTest.texts(root);
            FoodPairingTest.swipeUp(root);
        }
        AppHost.screen(dish);
        // All of the dish's types first, then each type.
        assertTrue(shown, shown.contains("\nAll\n") && shown.contains("\nRed wine\n") && shown.contains("\nWhite wine\n"));
    }
}
