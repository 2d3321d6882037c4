package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.GrapeBrowserActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import database.DatabaseHelper;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The taste profile job: the taste-profile link opens the signed-in user's taste profile, which
 * the app computes from the user's ratings on the backend: the styles tried, the grapes and the
 * regions, and the experience level of the styles that the wine page names.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TasteProfileTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void tasteProfileShowsTheStylesAndGrapesOfTheUsersRatings() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // Signed in, the start screens are left behind; the splash's stop loads the reference data
        // (wine styles, grapes) that the profile names the user's styles and grapes by.
        AppHost.stopCovered(null);
        for (int i = 0; i < 100 && !AppHost.serverDataLoaded(); i++) {
            AppHost.idle();
        }
        Intent link = AppHost.link("soltator://taste_profile");

        Activity screen = AppHost.start(link);
        assertEquals(UserPreferenceActivity.class, screen.getClass());

        // seed.json: anna rated two vintages of Grand Vin, a French Bordeaux Red, among others. Once
        // the ratings are synced the screen is made again with the loaded tabs.
        String text = "";
        for (int i = 0; i < 100 && !text.contains("French Bordeaux Red"); i++) {
            AppHost.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen = AppHost.shownScreen(screen);
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue(text, text.contains("French Bordeaux Red"));

        // The grapes chip shows the grapes of the rated wines: Merlot (Grand Vin), Nebbiolo (Barolo).
        AppHost.tap(screen.findViewById(R.id.grapes));
        for (int i = 0; i < 100 && !(text.contains("Merlot") && text.contains("Nebbiolo")); i++) {
            AppHost.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen = AppHost.shownScreen(screen);
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue(text, text.contains("Merlot") && text.contains("Nebbiolo"));
        assertTrue(text, !text.contains("French Bordeaux Red"));

        // The tab's subtitle opens the grape browser with the rated grapes; Done returns OK.
        AppHost.tap(((UserPreferenceActivity) screen).binding.subtitleText);
        Activity browser = AppHost.open(AppHost.waitForStart(screen));
        assertEquals(GrapeBrowserActivity.class, browser.getClass());
        ((SearchView) browser.findViewById(R.id.taste_profile_search)).setQuery("Merlot", true);
        String grapes = "";
        for (int i = 0; i < 50 && grapes.contains("Cabernet") || !grapes.contains("Merlot"); i++) {
            AppHost.idle();
            grapes = AppHost.visibleText(browser.getWindow().getDecorView());
        }
        assertTrue(grapes, grapes.contains("Merlot") && grapes.contains("rating") && !grapes.contains("Cabernet"));
        ((Toolbar) browser.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());

        // The regions chip names the regions of the rated wines: Napa Valley, Marlborough.
        // The browser's result may have made the screen again: the chip is tapped on the shown one.
        screen = AppHost.shownScreen(screen);
        AppHost.tap(screen.findViewById(R.id.regions));
        for (int i = 0; i < 100 && !(text.contains("Napa Valley") && text.contains("Marlborough")); i++) {
            AppHost.idle();
            screen = AppHost.shownScreen(screen);
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        assertTrue(text, text.contains("Napa Valley") && text.contains("Marlborough"));

        // No screen the app opens shows the user's own wine-type shares or style levels, so read
        // them where the sync put them, as the profile's taste band reads them: most of the rated
        // wines are red (wine type 1), and each rated style has its experience level.
        String[] anna = {"1"};
        try (Cursor shares = DatabaseHelper.rawQuery("SELECT RATIO FROM USER_WINE_PREFERENCE WHERE WINE_PREFERENCE_GROUP = 'WINE_TYPES' AND OBJECT_ID = 1 AND USER_ID = ?", anna);
                Cursor levels = DatabaseHelper.rawQuery("SELECT COUNT(*), COUNT(LEVEL_ID) FROM USER_WINE_STYLE WHERE USER_ID = ?", anna)) {
            assertTrue(shares.moveToFirst() && levels.moveToFirst());
            assertTrue(shares.getDouble(0) > 0.5 && shares.getDouble(0) < 1);
            assertTrue(levels.getInt(0) > 0);
            assertEquals(levels.getInt(0), levels.getInt(1));
        }

        // The wine page's style card names the next experience level (as the backend lists them):
        // anna's few French Bordeaux Red ratings are short of Explorer.
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=1"), VintageDetailsActivity.class);
        RecyclerView sections = ((VintageDetailsActivity) page).binding.recyclerView;
        for (int i = 0; i < 150 && !text.contains("to reach Explorer"); i++) {
            AppHost.idle();
            sections.scrollToPosition(i % Math.max(1, sections.getAdapter().getItemCount()));
            text = AppHost.visibleText(page.getWindow().getDecorView());
        }
        assertTrue(text, text.matches("(?s).*Rate \\d+ more wines? of this style to reach Explorer.*"));
    }
}
