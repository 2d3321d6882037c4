/*
 * Opens a vintage page through a deep link, waits until its rating summary is shown and clickable,
 * taps it, and checks the explainer screen that opens. The expected average and count are read
 * from the backend's own response for that vintage, fetched as anna, so the check follows whatever
 * the seed holds. Each wait is a loop of at most 300 idle passes that stops early once its
 * condition holds.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The average rating explainer: on a wine page, tapping the rating summary opens the screen that
 * explains the average rating, showing the vintage's average and ratings count as the backend holds them.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AverageRatingTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void tappingTheRatingSummaryExplainsTheAverage() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 10 has hundreds of community ratings, enough for the page to show its average.
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=10"), VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, page.getClass());
        JsonObject stats = AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.0/vintages/10")
                .getAsJsonObject().getAsJsonObject("statistics");
        // Float.toString formatting means, for example, that an average of 4.0 must appear on
        // screen as "4.0" and one of 4.25 as "4.25".
        String average = String.valueOf(stats.get("ratings_average").getAsFloat());
        String count = String.valueOf(stats.get("ratings_count").getAsInt());

        View summary = ((VintageDetailsActivity) page).binding.ratingSummary;
        // The assertion after the loop fails if the summary is never both shown and given a click
        // listener.
        for (int i = 0; i < 300 && !(summary.isShown() && summary.hasOnClickListeners()); i++) {
            AppHost.idle();
        }
        AppHost.screen(page);
        assertTrue("the rating summary is not tappable", summary.isShown() && summary.hasOnClickListeners());

        AppHost.tap(summary);
        // A null result here means the tap started no screen.
        Intent next = AppHost.waitForStart(page);
        assertNotNull("tapping the rating summary opened no screen", next);
        Activity explainer = AppHost.open(next);
        assertEquals(AverageRatingActivity.class, explainer.getClass());
        String text = "";
        // The explainer's text is read again on each pass until it holds both numbers. The last
        // text read becomes the failure message.
        for (int i = 0; i < 300 && !(text.contains(average) && text.contains(count)); i++) {
            AppHost.idle();
            text = AppHost.visibleText(explainer.getWindow().getDecorView());
        }
        AppHost.screen(explainer);
        assertTrue(text, text.contains("Average rating") && text.contains(average) && text.contains(count));
    }
}
