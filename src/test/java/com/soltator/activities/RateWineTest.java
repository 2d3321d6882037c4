package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import backend.Backend;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.views.DecimalRatingView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The rating job: Rate on a vintage's page opens the review screen; a note typed, the rating picked
 * by a tap on the rating bar that the review's rating chip brings up, and Done tapped, the review
 * reaches the backend and the screen closes.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RateWineTest {

    private static final String NOTE = "Plum and graphite, firm tannins.";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void ratingAndNoteSavedOnTheReviewScreenReachTheBackend() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 2 is the 2016 of wine 1, "Grand Vin"; anna (user 1) has not rated it.
        assertTrue(!reviewsOfWine(1).contains(NOTE));
        Intent link = AppHost.link("soltator://?vintage_id=2");

        Activity screen = AppHost.follow(link, VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, screen.getClass());
        AppHost.waitForView(screen, R.id.add_your_rating).performClick();
        Intent rate = AppHost.waitForStart(screen);
        assertNotNull("the rating opened nothing", rate);
        Activity review = AppHost.open(rate);
        assertEquals(DecimalReviewActivity.class, review.getClass());

        ((EditText) AppHost.waitForView(review, R.id.review_note)).setText(NOTE);
        AppHost.waitForView(review, R.id.rating).performClick();
        DecimalRatingView bar = (DecimalRatingView) AppHost.waitForView(review, R.id.decimal_rating);
        float x = bar.getWidth() * 0.8f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        AppHost.idle();
        assertTrue("the tap gave no rating", bar.getRating() >= 1f);
        AppHost.screen(review);
        assertTrue(shadowOf(review).clickMenuItem(R.id.action_done));
        for (int i = 0; i < 100 && !review.isFinishing(); i++) {
            AppHost.idle();
        }
        assertTrue("the review screen stayed open", review.isFinishing());

        String reviews = "";
        for (int i = 0; i < 100 && !reviews.contains(NOTE); i++) {
            AppHost.idle();
            reviews = reviewsOfWine(1);
        }
        assertTrue("the review is not on the backend: " + reviews, reviews.contains(NOTE));
        assertTrue("the picked rating is not on the backend: " + reviews, reviews.contains("\"rating\":" + bar.getRating()));
    }

    /** The reviews of the wine as the backend answers them. */
    private static String reviewsOfWine(long wineId) throws Exception {
        try (InputStream in = new URL(Backend.current().url() + "wines/" + wineId + "/reviews").openStream();
                Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
