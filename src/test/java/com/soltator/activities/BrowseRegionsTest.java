package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.elbevik.activities.StyleBrowserActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * From the taste profile the user opens the browser of all wine styles and the browser of all
 * regions (by country), as the backend lists them, and taps one of each to open its page.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseRegionsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void browsersListTheBackendsStylesAndRegionsAndOpenTheTappedOne() throws Exception {
        AppHost.goOnline();
        Activity profile = AppHost.tasteProfile();
        profile = shownAfter(profile, "French Bordeaux Red");

        // The styles tab's subtitle opens the style browser; seed.json: Australian Shiraz, a style
        // of the Barossa Valley, is one anna has not rated: its row opens the style's page.
        Activity styles = openSubtitle(profile, StyleBrowserActivity.class);
        ((SearchView) styles.findViewById(R.id.taste_profile_search)).setQuery("Australian", true);
        Activity style = tap(styles, "Australian Shiraz", StylePageDetailActivity.class);
        String text = AppHost.textOf(style, "Barossa Valley");
        assertTrue(text, text.contains("Australian Shiraz") && text.contains("Barossa Valley"));

        // The regions tab's subtitle opens the region browser: the backend's countries with their
        // regions; a search lists the matching regions under their country.
        profile = shownAfter(profile, "French Bordeaux Red");
        AppHost.tap(profile.findViewById(R.id.regions));
        profile = shownAfter(profile, "Marlborough");
        Activity regions = openSubtitle(profile, RegionBrowserActivity.class);
        text = AppHost.textOf(regions, "Regions in France");
        assertTrue(text, text.contains("Regions in Italy") && text.contains("Regions in New Zealand"));
        // A search with no hit says so; the next search's results show without that message.
        ((SearchView) regions.findViewById(R.id.taste_profile_search)).setQuery("Xqz", true);
        AppHost.textOf(regions, "find anything matching Xqz");
        ((SearchView) regions.findViewById(R.id.taste_profile_search)).setQuery("B", true);
        AppHost.textOf(regions, "Burgundy");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        text = AppHost.textOf(regions, "Burgundy");
        assertTrue(text, text.matches("(?s).*Regions in Australia.*Barossa Valley.*Regions in France.*Bordeaux.*Burgundy.*"));
        assertTrue(text, !text.contains("Champagne") && !text.contains("Tuscany") && !text.contains("find anything"));

        Activity region = tap(regions, "Burgundy", RegionDetailActivity.class);
        text = AppHost.textOf(region, "Region in France");
        assertTrue(text, text.contains("Burgundy") && text.contains("Region in France"));
        // Burgundy's own country shows under its name; the page's views stand one below the other.
        assertEquals("France", ((TextView) region.findViewById(R.id.region_country)).getText().toString());
        assertBelow(region.findViewById(R.id.title), region.findViewById(R.id.region_country));
        // With no rankings for a region the rank boxes stay hidden, as ranking_group starts.
        assertBelow(region.findViewById(R.id.region_country), region.findViewById(R.id.explore_description));
    }

    /** The lower view starts on the screen where the upper one ends or further down: they don't overlap. */
    static void assertBelow(View upper, View lower) {
        int[] top = new int[2];
        int[] bottom = new int[2];
        upper.getLocationInWindow(top);
        lower.getLocationInWindow(bottom);
        assertTrue(upper.getHeight() > 0 && lower.getHeight() > 0);
        assertTrue(top[1] + upper.getHeight() + " > " + bottom[1], top[1] + upper.getHeight() <= bottom[1]);
    }

    /** Taps the subtitle of the taste profile's tab and starts the browser it opens. */
    private static Activity openSubtitle(Activity profile, Class<?> target) throws Exception {
        AppHost.tap(((UserPreferenceActivity) profile).binding.subtitleText);
        Intent next = AppHost.waitForStart(profile);
        assertNotNull("the subtitle opened no screen", next);
        Activity browser = AppHost.open(next);
        assertEquals(target, browser.getClass());
        return browser;
    }

    /** Taps the browser's row that shows the text and starts the page it opens (posted 200 ms later). */
    private static Activity tap(Activity browser, String name, Class<?> target) throws Exception {
        RecyclerView list = browser.findViewById(R.id.recycler_view);
        View row = null;
        for (int i = 0; i < 300 && row == null; i++) {
            AppHost.idle();
            row = AppHost.row(list, name);
        }
        AppHost.screen(browser);
        assertNotNull("no row " + name, row);
        AppHost.tap(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = AppHost.waitForStart(browser);
        assertNotNull("the tap opened no screen", next);
        Activity page = AppHost.start(next);
        assertEquals(target, page.getClass());
        return page;
    }

    /** The resumed taste profile (the screen is made again once the ratings are synced) showing the text. */
    private static Activity shownAfter(Activity screen, String awaited) throws Exception {
        String text = "";
        for (int i = 0; i < 300 && !text.contains(awaited); i++) {
            AppHost.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen = AppHost.shownScreen(screen);
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue(text, text.contains(awaited));
        return screen;
    }
}
