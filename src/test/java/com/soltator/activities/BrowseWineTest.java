package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.GrapePageDetailActivity;

import backend.Backend;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * Browsing wine knowledge: a top list opened from a link lists its wines ranked by their rating;
 * the winery section of a wine's page opens the winery's page with the winery's wines; a grape's
 * page lists the top rated wines of the grape.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseWineTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void topListLinkShowsItsWinesRankedByRating() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: top list 2 holds Barolo 2015 (4.4 over its ratings), Barolo Cannubi 2016 (5.0),
        // Barolo 2019 (4.5) and Chianti Classico Riserva 2016 (4.0).
        Activity screen = AppHost.follow(AppHost.link("soltator://?list_id=2"), TopListsDetailsActivity.class);
        assertEquals(TopListsDetailsActivity.class, screen.getClass());

        String text = "";
        for (int i = 0; i < 100 && !text.contains("Chianti"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue(text, text.contains("Top Italian reds"));
        int cannubi = text.indexOf("Barolo Cannubi");
        int barolo2019 = text.indexOf("2019");
        int chianti = text.indexOf("Chianti");
        assertTrue(text, cannubi >= 0 && cannubi < barolo2019 && barolo2019 < chianti);
    }

    @Test
    public void wineryPageFromAWinePageListsTheWinerysWines() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 8 is the 2017 of Premier Cru Les Monts by Domaine des Collines, which
        // also makes Bourgogne Rouge; the winery page opens on its red wines.
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=8"), VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, page.getClass());

        // The user scrolls the wine page down to the winery section and taps "more about".
        RecyclerView sections = ((VintageDetailsActivity) page).binding.recyclerView;
        View more = null;
        for (int i = 0; i < 150 && (more == null || !more.isShown()); i++) {
            AppHost.idle();
            more = sections.findViewById(R.id.more_about_section);
            if ((more == null || !more.isShown()) && i % 10 == 9) {
                sections.scrollBy(0, sections.getHeight() / 2);
            }
        }
        AppHost.screen(page);
        assertTrue("no winery section on the page", more != null && more.isShown());
        AppHost.tap(more);
        Intent next = AppHost.waitForStart(page);
        assertNotNull("the winery section opened no screen", next);
        Activity winery = AppHost.start(next);
        assertEquals(WineryDetailsActivity.class, winery.getClass());

        // The text seen while the winery's wine list is scrolled down to its last wine.
        String text = "";
        for (int i = 0; i < 100 && !(text.contains("Bourgogne Rouge") && text.contains("Premier Cru Les Monts")); i++) {
            AppHost.idle();
            text += AppHost.visibleText(winery.getWindow().getDecorView());
            View wines = AppHost.shown(winery.getWindow().getDecorView(), R.id.listView);
            if (wines != null) {
                ((ExpandableListView) wines).setSelection(((ExpandableListView) wines).getCount() - 1);
            }
        }
        AppHost.screen(winery);
        assertTrue(text, text.contains("Domaine des Collines"));
        assertTrue(text, text.contains("Bourgogne Rouge") && text.contains("Premier Cru Les Monts"));
    }

    @Test
    public void grapeLinkShowsTheGrapesTopRatedWines() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // The screens that sign-in covered stop, as on the device; the splash screen's stop queues
        // the load of the server's data (grapes among them), which the grape page reads.
        AppHost.stopCovered(null);
        for (int i = 0; i < 100 && !AppHost.serverDataLoaded(); i++) {
            AppHost.idle();
        }
        // seed.json: grape 6, Nebbiolo, is the grape of the Barolo wines only.
        Activity page = AppHost.follow(AppHost.link("soltator://?grape_id=6"), GrapePageDetailActivity.class);
        assertEquals(GrapePageDetailActivity.class, page.getClass());

        String text = "";
        for (int i = 0; i < 100 && !text.contains("Barolo"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(page.getWindow().getDecorView());
            if (i % 10 == 9) {
                RecyclerView sections = page.findViewById(R.id.recycler_view);
                sections.scrollBy(0, sections.getHeight() / 2);
            }
        }
        AppHost.screen(page);
        assertTrue(text, text.contains("Nebbiolo"));
        assertTrue(text, text.contains("Barolo"));
        assertFalse(text, text.contains("Chianti") || text.contains("Rioja"));
    }
}
