package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import soltator.web.app.R;

/**
 * Food pairing where a wine or a dish is shown: a wine's page lists the foods its wine goes with;
 * a dish's page, opened by its link, offers the dish's pairings by each wine type it goes with.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WinePairingTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theWinePageListsTheFoodsTheWineGoesWith() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("grace.kim@example.com", "Secret-grace-1");
        // The user opens the app again, which has the server's reference data (the foods among it) loaded.
        AppHost.relaunch("LoadServerDataWorker");
        // seed.json: vintage 19 is the 2015 Barolo, whose wine goes with beef and mushrooms.
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=19"), VintageDetailsActivity.class);
        View foods = BuyingOptionsTest.sectionShown(page, R.id.food_pairings_container);
        assertNotNull("the wine page shows no food pairing", foods);
        String shown = AppHost.visibleText(foods);
        assertTrue(shown, shown.contains("Beef") && shown.contains("Mushrooms"));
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
