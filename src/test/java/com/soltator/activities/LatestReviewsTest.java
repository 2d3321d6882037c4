/*
 * Deep-links to vintage 12, taps "Show all" in the page's list, then taps the four-star row in the
 * reviews list, and expects LatestActivity to start. It then polls that screen until the four-star
 * review text appears and checks the other review is absent. Both taps go through shownIn, which
 * scrolls each list until the wanted row is bound.
 */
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

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The rating breakdown: on a wine's reviews (the page's "Show all") a star row of the rating graph
 * opens the latest reviews of the vintage with that rating.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LatestReviewsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aStarRowListsTheReviewsWithThatRating() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 12, the 2018 Meursault, is reviewed 4.0 by user 3 and 3.5 by anna.
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=12"), VintageDetailsActivity.class);
        View showAll = shownIn(page, ((VintageDetailsActivity) page).binding.recyclerView, R.id.show_all);
        AppHost.tap(showAll);
        Intent next = AppHost.waitForStart(page);
        assertNotNull("Show all opened nothing", next);
        Activity reviews = AppHost.open(next);

        AppHost.tap(shownIn(reviews, ((AllReviewActivity) reviews).recyclerView, R.id.starLayoutFour));
        next = AppHost.waitForStart(reviews);
        assertNotNull("the four-star row opened nothing", next);
        assertEquals(LatestActivity.class.getName(), next.getComponent().getClassName());
        Activity latest = AppHost.open(next);
        String text = "";
        for (int i = 0; i < 300 && !text.contains("Toasty, creamy Meursault."); i++) {
            AppHost.idle();
            text = AppHost.visibleText(latest.getWindow().getDecorView());
        }
        AppHost.screen(latest);
        assertTrue("no four-star review in:\n" + text, text.contains("Toasty, creamy Meursault."));
        // Per the seed note, the vintage's other review is rated 3.5, so its text showing means
        // the rating filter let it through.
        assertFalse("a review of another rating in:\n" + text, text.contains("Hazelnut and butter"));
    }

    /** The first shown view with the id in the list, scrolling down to it. */
    private static View shownIn(Activity screen, RecyclerView list, int id) throws Exception {
        View found = null;
        // Waits for the view to be enabled as well as found; while it is missing, every tenth pass
        // (i = 9, 19, …) scrolls by half the list's height, leaving nine idle passes for binding
        // before each move, e.g. a 1000 px list moves 500 px at a time.
        for (int i = 0; i < 300 && (found == null || !found.isEnabled()); i++) {
            AppHost.idle();
            found = AppHost.shown(list, id);
            if (found == null && i % 10 == 9) {
                list.scrollBy(0, list.getHeight() / 2);
            }
        }
        AppHost.screen(screen);
        // getResourceEntryName turns the int id into its name, so the failure message names the
        // row and lists the text the list did show.
        assertNotNull("no " + screen.getResources().getResourceEntryName(id) + " in:\n" + AppHost.visibleText(list), found);
        return found;
    }
}
