package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * From a wine's page the user opens the page of the wine's style and the page of its region; each
 * shows its name and the wines the backend holds for it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegionStyleTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void winePageOpensItsStyleAndRegionPages() throws Exception {
        AppHost.goOnline();
        // The pages list the wines in the user's price range, which the prices of their latest
        // rated wines set (anna's Meursault leaves one Burgundy Red); grace rated none of these
        // wines, so hers is the whole price range.
        AppHost.signIn("grace.kim@example.com", "Secret-grace-1");
        // seed.json: vintage 8 is Premier Cru Les Monts 2017 by Domaine des Collines (Burgundy), a
        // French Burgundy Red like the winery's Bourgogne Rouge; its Meursault Clos Blanc is a
        // French Burgundy White from the same region.
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=8"), VintageDetailsActivity.class);
        RecyclerView sections = ((VintageDetailsActivity) page).binding.recyclerView;

        Activity style = open(page, sections, R.id.llForTitleDescAndCharacteristics, StylePageDetailActivity.class);
        String text = AppHost.textOf(style, "Bourgogne Rouge");
        assertTrue(text, text.contains("French Burgundy Red"));
        assertTrue(text, text.contains("Bourgogne Rouge") && text.contains("Premier Cru Les Monts"));
        assertFalse(text, text.contains("Meursault") || text.contains("Barolo"));

        Activity region = open(page, sections, R.id.location, RegionPageDetailActivity.class);
        text = AppHost.textOf(region, "Meursault");
        assertTrue(text, text.contains("Burgundy") && text.contains("France"));
        assertTrue(text, text.contains("Bourgogne Rouge") && text.contains("Meursault Clos Blanc"));
        assertFalse(text, text.contains("Barolo") || text.contains("Grand Vin"));
    }

    /** Scrolls the wine page to the clickable view with the id, taps it and starts the screen it opens. */
    private static Activity open(Activity page, RecyclerView sections, int id, Class<?> target) throws Exception {
        View row = null;
        for (int i = 0; i < 150 && (row == null || !row.isShown() || !row.hasOnClickListeners()); i++) {
            AppHost.idle();
            row = sections.findViewById(id);
            if ((row == null || !row.isShown() || !row.hasOnClickListeners()) && i % 10 == 9) {
                sections.scrollBy(0, sections.getHeight() / 2);
            }
        }
        AppHost.screen(page);
        assertTrue("no tappable view " + id + " on the wine page", row != null && row.isShown() && row.hasOnClickListeners());
        AppHost.tap(row);
        Intent next = AppHost.waitForStart(page);
        assertNotNull("the tap opened no screen", next);
        Activity screen = AppHost.start(next);
        assertEquals(target, screen.getClass());
        return screen;
    }
}
