package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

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
 * a dish's page, opened by its link, offers the dish's pairings by each wine type it goes with,
 * and marks the type tapped.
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
        // seed.json: food 9, Mature and hard cheese, goes with red styles (Bordeaux, Barolo) and a
        // fortified one (Portuguese Port, wine type 24).
        Activity dish = AppHost.follow(AppHost.link("soltator://dish?dish_id=9"), EvvaRixActivity.class);
        assertEquals(EvvaRixActivity.class, dish.getClass());
        View root = dish.getWindow().getDecorView();
        SemanticsNode fortified = null;
        for (int i = 0; i < 100 && fortified == null; i++) {
            FoodPairingTest.pass();
            fortified = FoodPairingTest.clickable(root, "Fortified wine");
            if (fortified == null) {
                FoodPairingTest.swipeUp(root);
            }
        }
        String shown = "\n" + FoodPairingTest.texts(root);
        // All of the dish's types first, then each type.
        assertTrue(shown, fortified != null && shown.contains("\nAll\n") && shown.contains("\nRed wine\n"));

        // All is the type chosen at first: its chip has the marked look, which the type tapped takes.
        int marked = fill(root, FoodPairingTest.clickable(root, "All"));
        fortified.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        for (int i = 0; i < 50 && fill(root, FoodPairingTest.clickable(root, "Fortified wine")) != marked; i++) {
            FoodPairingTest.pass();
        }
        AppHost.screen(dish);
        assertEquals("Fortified wine is not marked", marked, fill(root, FoodPairingTest.clickable(root, "Fortified wine")));
        assertNotEquals("All is still marked", marked, fill(root, FoodPairingTest.clickable(root, "All")));
    }

    @Test
    public void aLinkNamingOnlyADishOpensTheDishAlone() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("grace.kim@example.com", "Secret-grace-1");
        // A link whose query names only the dish opens the dish's page, and no home over it.
        Activity redirect = AppHost.open(AppHost.link("soltator://?dish_id=9"));
        Intent dish = AppHost.started(redirect);
        assertNotNull("the link opened nothing", dish);
        assertEquals(EvvaRixActivity.class.getName(), dish.getComponent().getClassName());
        Intent over = AppHost.started(redirect);
        assertNull("the link also opened " + over, over);
    }

    /** The colour a chip is filled with, left of its label. */
    static int fill(View root, SemanticsNode chip) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        androidx.compose.ui.geometry.Rect bounds = chip.getBoundsInWindow();
        float inset = 8 * root.getResources().getDisplayMetrics().density;
        return bitmap.getPixel((int) (bounds.getLeft() + inset), (int) ((bounds.getTop() + bounds.getBottom()) / 2));
    }
}
