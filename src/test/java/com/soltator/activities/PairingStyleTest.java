package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.presentation.foodpairings.EvvaRixActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * A wine style paired with a dish, tapped on the dish's food pairing page, opens the style's page
 * with its name, its description and the wines of the style the backend finds.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PairingStyleTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void pairedStyleOpensItsPage() throws Exception {
        AppHost.goOnline();
        // The style page lists the wines in the user's price range; grace rated none, so hers is
        // the whole range.
        AppHost.signIn("grace.kim@example.com", "Secret-grace-1");
        AppHost.open(AppHost.relaunch("LoadServerDataWorker"));
        HomeMarketTest.failOnCrash();
        Context context = ApplicationProvider.getApplicationContext();
        Activity pairing = AppHost.open(EvvaRixActivity.IntentFactory.INSTANCE.createIntent(context, "Home", null));
        View root = pairing.getWindow().getDecorView();

        // seed.json: food 1 is Beef, paired with style 1, French Bordeaux Red (Bordeaux Blend from
        // Bordeaux): Grand Vin and Les Tourelles of winery 1 and Bordeaux Supérieur.
        SemanticsNode beef = null;
        for (int i = 0; i < 100 && beef == null; i++) {
            FoodPairingTest.pass();
            beef = FoodPairingTest.clickable(root, "Beef");
        }
        assertNotNull("dishes shown: " + FoodPairingTest.texts(root), beef);
        beef.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();

        SemanticsNode style = null;
        for (int i = 0; i < 100 && style == null; i++) {
            FoodPairingTest.pass();
            style = FoodPairingTest.clickable(root, "French Bordeaux Red");
            if (style == null) {
                FoodPairingTest.swipeUp(root);
            }
        }
        AppHost.screen(pairing);
        assertNotNull("dish page shows: " + FoodPairingTest.texts(root), style);
        style.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();

        Intent next = AppHost.waitForStart(pairing);
        assertNotNull("the style opened no screen", next);
        Activity page = AppHost.open(next);
        assertEquals(StylePageDetailActivity.class, page.getClass());
        assertFalse("the style page closed", page.isFinishing());
        String text = AppHost.textOf(page, "Les Tourelles");
        assertTrue(text, text.contains("French Bordeaux Red"));
        assertTrue(text, text.contains("Bordeaux Blend from Bordeaux"));
        assertTrue(text, text.contains("Grand Vin") && text.contains("Les Tourelles"));
        assertFalse(text, text.contains("Barolo") || text.contains("Meursault"));
        // seed.json: top list 1 is the style's; the page's top lists come, and no thread of the
        // app fails on them.
        for (int i = 0; i < 50 && HomeMarketTest.crashes.isEmpty(); i++) {
            AppHost.idle();
        }
        assertTrue("uncaught: " + HomeMarketTest.crashes, HomeMarketTest.crashes.isEmpty());
    }
}
