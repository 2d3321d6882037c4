package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;

import backend.Backend;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.views.DecimalRatingView;
import com.soltator.views.TextUtils;
import com.soltator.workers.AddReviewWorker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The rating job: Rate on a vintage's page opens the review screen; a note typed, the rating picked
 * by a tap on the rating bar that the review's rating chip brings up, Add review tapped to get back
 * to the review and the action bar's Done tapped, the review reaches the backend and the screen
 * closes. Rating the same vintage again edits that review.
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
        Activity screen = AppHost.follow(AppHost.link("soltator://?vintage_id=2"), VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, screen.getClass());

        float rating = rate(screen, NOTE, 0.8f, "", null);
        String reviews = backendReviews(1, NOTE);
        assertTrue("the review is not on the backend: " + reviews, reviews.contains(NOTE));
        assertTrue("the picked rating is not on the backend: " + reviews, reviews.contains("\"rating\":" + rating));
    }

    @Test
    public void aSecondRatingOfTheSameVintageEditsItsReview() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 4 is the 2016 of wine 2; anna has not rated it.
        Activity screen = AppHost.follow(AppHost.link("soltator://?vintage_id=4"), VintageDetailsActivity.class);
        assertTrue("the page offers no Rate", AppHost.visibleText(screen.getWindow().getDecorView()).contains("\nRate\n"));
        float first = rate(screen, "First sip: closed.", 0.4f, "", null);
        assertTrue(backendReviews(2, "First sip: closed.").contains("First sip: closed."));
        // The upload links the local review to the backend's before the page is used again.
        WorkManager work = WorkManager.getInstance(ApplicationProvider.getApplicationContext());
        for (int i = 0; i < 100 && !work.getWorkInfosByTag(AddReviewWorker.class.getName()).get().get(0).getState().isFinished(); i++) {
            AppHost.idle();
        }

        // The page's rating row opens the same review again, its note and rating shown for editing.
        float rating = rate(screen, NOTE, 0.9f, "First sip: closed.", first);
        String reviews = backendReviews(2, NOTE);
        assertTrue("the edit is not on the backend: " + reviews, reviews.contains(NOTE) && reviews.contains("\"rating\":" + rating));
        assertTrue("the first review stayed beside the edit: " + reviews, !reviews.contains("First sip: closed."));
    }

    @Test
    public void aNoteOfSeveralLinesShowsItsFirstLineOnTheRatingStep() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 5 is the 2019 of wine 2; anna has not rated it.
        Activity screen = AppHost.follow(AppHost.link("soltator://?vintage_id=5"), VintageDetailsActivity.class);
        AppHost.tap(AppHost.waitForView(screen, R.id.add_your_rating));
        Activity review = AppHost.open(AppHost.waitForStart(screen));
        ((EditText) AppHost.waitForView(review, R.id.review_note)).setText("Plum and graphite.\nFirm tannins.");
        AppHost.idle();
        // The rating step's note button shows the note's first line only.
        AppHost.tap(AppHost.waitForView(review, R.id.rating));
        DecimalRatingView bar = (DecimalRatingView) AppHost.waitForView(review, R.id.decimal_rating);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.6f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, bar.getWidth() * 0.6f, bar.getHeight() / 2f, 0));
        AppHost.idle();
        assertEquals("Plum and graphite.", ((TextView) AppHost.waitForView(review, R.id.rating_label)).getText().toString());
    }

    /**
     * Rates through the page's rating row: the note typed on the review screen, the rating picked by
     * a tap at the given fraction of the rating bar that the review's rating chip brings up, Add
     * review tapped to get back to the review and Done tapped; returns the picked rating. The review
     * screen opens with the note given before and, when one is given, the rating chip at the rating given before.
     */
    private static float rate(Activity page, String note, float at, String noteBefore, Float ratingBefore) throws Exception {
        AppHost.tap(AppHost.waitForView(page, R.id.add_your_rating));
        Intent rate = AppHost.waitForStart(page);
        assertNotNull("the rating opened nothing", rate);
        Activity review = AppHost.open(rate);
        assertEquals(DecimalReviewActivity.class, review.getClass());

        EditText noteField = (EditText) AppHost.waitForView(review, R.id.review_note);
        assertEquals(noteBefore, noteField.getText().toString());
        if (ratingBefore != null) {
            AppHost.idle();
            assertEquals(TextUtils.getRatingString(ratingBefore), ((TextView) AppHost.waitForView(review, R.id.rating)).getText().toString());
        }
        // Mention, tapped, starts a mention at the note's cursor; tapped again, it closes.
        View mention = AppHost.waitForView(review, R.id.user_mention_chip);
        AppHost.tap(mention);
        AppHost.idle();
        assertTrue("Mention started no mention in the note", noteField.getText().toString().contains("@"));
        AppHost.tap(mention);
        noteField.setText(note);
        AppHost.tap(AppHost.waitForView(review, R.id.rating));
        DecimalRatingView bar = (DecimalRatingView) AppHost.waitForView(review, R.id.decimal_rating);
        float x = bar.getWidth() * at;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        AppHost.idle();
        assertTrue("the tap gave no rating", bar.getRating() >= 1f);
        // Once the rating has settled the rating step offers Add review, which leads back to the review.
        AppHost.tap(AppHost.waitForView(review, R.id.add_review));
        for (int i = 0; i < 100 && bar.isAttachedToWindow(); i++) {
            AppHost.idle();
        }
        assertTrue("Add review left the rating step open", !bar.isAttachedToWindow());
        AppHost.screen(review);
        String shown = AppHost.visibleText(review.getWindow().getDecorView());
        assertTrue("the flavour and mention chips show no text:\n" + shown,
                shown.contains(review.getString(R.string.flavors)) && shown.contains(review.getString(R.string.mention)));
        // Done is the rating screen's action bar item, shown and enabled once there is a rating.
        View done = AppHost.shown(review.getWindow().getDecorView(), R.id.action_done);
        assertNotNull("the rating screen shows no Done", done);
        assertTrue("Done is not enabled", done.isEnabled());
        AppHost.tap(done);
        for (int i = 0; i < 100 && !review.isFinishing(); i++) {
            AppHost.idle();
        }
        assertTrue("the review screen stayed open", review.isFinishing());
        return bar.getRating();
    }

    /** The reviews of the wine as the backend answers them, once they hold the text (up to 10 s). */
    private static String backendReviews(long wineId, String text) throws Exception {
        String reviews = "";
        for (int i = 0; i < 100 && !reviews.contains(text); i++) {
            AppHost.idle();
            reviews = reviewsOfWine(wineId);
        }
        return reviews;
    }

    /** The reviews of the wine as the backend answers them. */
    private static String reviewsOfWine(long wineId) throws Exception {
        return AppHost.get("wines/" + wineId + "/reviews", null);
    }
}
