/*
 * Drives the taste profile to its grapes list, opens the grape browser and then Merlot's detail,
 * and checks that detail against what the backend reports for the user's Merlot ratings: the grape
 * id in the intent, the ratings count text and the number of listed ratings.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.GrapeBrowserActivity;
import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * A rated grape's own detail: from the taste profile's grape browser, the row of a grape the user
 * rated opens the grape's detail with the user's ratings of it, as the backend counts them.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrapeDetailTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void ratedGrapeOpensItsDetailWithTheUsersRatings() throws Exception {
        AppHost.goOnline();
        Activity screen = AppHost.tasteProfile();
        String text = "";
        // The grapes tab is tapped on rounds 0, 20, 40 and so on, and the shown screen is read
        // again every round, since it may have been replaced; at most 300 rounds.
        for (int i = 0; i < 300 && !text.contains("Merlot"); i++) {
            if (i % 20 == 0) {
                screen = AppHost.shownScreen(screen);
                AppHost.tap(screen.findViewById(R.id.grapes));
            }
            AppHost.idle();
            screen = AppHost.shownScreen(screen);
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        assertTrue(text, text.contains("Merlot"));

        // The subtitle under the grape list starts the grape browser; waitForStart hands its
        // intent to open.
        AppHost.tap(((UserPreferenceActivity) screen).binding.subtitleText);
        Activity browser = AppHost.open(AppHost.waitForStart(screen));
        assertEquals(GrapeBrowserActivity.class, browser.getClass());
        AppHost.clickRow(browser, "Merlot");
        Activity detail = AppHost.open(AppHost.waitForStart(browser));
        assertEquals(GrapeDetailActivity.class, detail.getClass());

        // What the backend holds for anna's ratings of Merlot.
        JsonObject merlot = null;
        // If several entries are named Merlot the last one wins, since the loop does not stop at a
        // match.
        for (JsonElement e : AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "users/1/grapes").getAsJsonArray()) {
            if (e.getAsJsonObject().getAsJsonObject("grape").get("name").getAsString().equals("Merlot")) {
                merlot = e.getAsJsonObject();
            }
        }
        assertNotNull(merlot);
        // The detail must be keyed by the backend's grape id, read from the object_id extra, which
        // is 0 if absent.
        assertEquals(merlot.get("grape_id").getAsLong(), detail.getIntent().getLongExtra("object_id", 0));
        int count = merlot.get("ratings_count").getAsInt();
        // The expected text comes from the app's own plurals resource, so a count of 1 matches the
        // singular form and 4 the plural one.
        String ratings = detail.getResources().getQuantityString(R.plurals.ratings, count, count);
        // text still holds the profile screen's text here; the loop replaces it with the detail's
        // text until the ratings line appears.
        for (int i = 0; i < 300 && !text.contains(ratings); i++) {
            AppHost.idle();
            text = AppHost.visibleText(detail.getWindow().getDecorView());
        }
        AppHost.screen(detail);
        assertEquals("Merlot", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertTrue(text, text.contains(ratings));
        // Its newest ratings (three at most) are listed once each.
        RecyclerView list = detail.findViewById(R.id.ratings_recycler_view);
        // At most three ratings are listed: a count of 5 gives 3 rows, a count of 2 gives 2.
        assertEquals(Math.min(3, count), list.getAdapter().getItemCount());
    }
}
