package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The explore job: an explore link (soltator://explore?filters) resolved through the manifest opens
 * the explore results, which list the vintages the backend finds for those filters.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void exploreLinkForItalianRedsListsOnlyItalianReds() throws Exception {
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: among the vintages rated often enough for explore, Barolo 2015 and Chianti
        // Classico 2018 are Italian reds, Rioja Crianza 2018 a Spanish red, Brut Réserve a French sparkling.
        Intent link = AppHost.link("soltator://explore?wine_type_ids[]=1&country_codes[]=it");

        Activity screen = AppHost.follow(link, ExploreResultsActivity.class);
        assertEquals(ExploreResultsActivity.class, screen.getClass());

        // The list shows the rows in view; the user scrolls down through the matches.
        RecyclerView list = ((ExploreResultsActivity) screen).binder.recyclerView;
        String text = "";
        for (int i = 0; i < 100 && !text.contains("Barolo"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(list);
        }
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight() / 2);
            AppHost.idle();
            text += AppHost.visibleText(list);
        }
        AppHost.screen(screen);
        assertTrue(text, text.contains("Barolo") && text.contains("Chianti Classico"));
        assertFalse(text, text.contains("Rioja") || text.contains("Brut"));
    }
}
