/*
 * Checks the winery section of a wine page against the backend's own answer. The test signs in and
 * waits until the unique work "queue_user_vintage" has finished. It opens vintage 1 and scrolls
 * the page's sections until the winery holder is laid out with its review section visible. Tapping
 * that holder must start the winery review list for vintage 1. The test then builds rows of the
 * form "rating★ alias" from the backend's reviews endpoint, which excludes wine 1. It opens the
 * list and polls until every row appears.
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
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import app.adapters.WineryDetailAdapter;
import backend.Backend;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * A winery's reviews: on a wine's page the winery section shows the reviews of the winery's other
 * wines and opens their list, as the backend finds them.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineryReviewsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theWinerySectionListsTheWineryReviews() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // Sign-in downloads the user's wines, which first empties the wines kept on the phone.
        for (int i = 0; i < 300 && !userWinesDownloaded(); i++) {
            AppHost.idle();
        }
        // seed.json: vintage 1 is of wine 1 by winery 1, which also makes wine 2 (vintage 5, reviewed).
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=1"), VintageDetailsActivity.class);
        RecyclerView sections = ((VintageDetailsActivity) page).binding.recyclerView;
        WineryDetailAdapter.WineryViewHolder winery = null;
        // Stops once the holder exists and its review section is VISIBLE, or after 300 rounds.
        for (int i = 0; i < 300 && (winery == null || winery.reviewSection.getVisibility() != View.VISIBLE); i++) {
            AppHost.idle();
            winery = wineryHolder(sections);
            // wineryHolder sees only laid-out children, so every tenth round without a holder (i =
            // 9, 19, 29…) scrolls by half the list's height to bring later sections in.
            if (winery == null && i % 10 == 9) {
                sections.scrollBy(0, sections.getHeight() / 2);
            }
        }
        AppHost.screen(page);
        assertTrue("no winery reviews on the wine page:\n" + AppHost.visibleText(sections),
                winery != null && winery.reviewSection.getVisibility() == View.VISIBLE);
        // Centres the section first so the tap lands on a view that is on screen.
        AppHost.scrollToMiddle(sections, winery.itemView);
        AppHost.tap(winery.itemView);
        Intent next = AppHost.waitForStart(page);
        assertNotNull("the winery section opened nothing", next);
        assertEquals(AllWineryReviewActivity.class.getName(), next.getComponent().getClassName());
        // With 0 as the default, a missing extra fails as 0 against 1 rather than passing.
        assertEquals(1L, next.getLongExtra("VINTAGE_ID", 0));

        List<String> rows = new ArrayList<>();
        for (JsonElement e : AppHost.getAs("anna.berg@example.com", "Secret-anna-1",
                "v/9.0.0/wineries/1/wines/reviews?start_from=0&limit=50&exclude_wine_id=1").getAsJsonArray()) {
            JsonObject review = e.getAsJsonObject();
            // Built in the same form the list screen shows: a rating of 4 becomes "4.0★" followed
            // by the user's alias.
            rows.add(review.get("rating").getAsFloat() + "\u2605 " + review.getAsJsonObject("user").get("alias").getAsString());
        }
        // Guards the wait below, since allMatch over an empty list is true at once and would check
        // nothing.
        assertFalse("the backend finds no review of the winery's other wines", rows.isEmpty());

        Activity list = AppHost.open(next);
        String text = "";
        for (int i = 0; i < 300 && !rows.stream().allMatch(text::contains); i++) {
            AppHost.idle();
            text = AppHost.visibleText(list.getWindow().getDecorView());
        }
        AppHost.screen(list);
        for (String row : rows) {
            assertTrue(row + " not in:\n" + text, text.contains(row));
        }
        // Only the other wines' reviews may appear, as exclude_wine_id=1 asked of the backend;
        // this text must be absent.
        assertFalse("a review of the wine itself in:\n" + text, text.contains("Great with a ribeye."));
    }

    /** Whether the download of the user's wines that sign-in queues has run to its end. */
    static boolean userWinesDownloaded() throws Exception {
        // get() blocks on the WorkManager future until the work infos for that unique name are
        // read.
        List<WorkInfo> work = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
                .getWorkInfosForUniqueWork("queue_user_vintage").get();
        // An empty list means nothing is queued yet, so the caller keeps waiting. isFinished also
        // counts failed and cancelled work, so a failed download ends the wait too.
        return !work.isEmpty() && work.stream().allMatch(w -> w.getState().isFinished());
    }

    /** The winery section's holder among the page's shown sections, or null. */
    private static WineryDetailAdapter.WineryViewHolder wineryHolder(RecyclerView sections) {
        // Only the RecyclerView's attached children are checked; a section scrolled out of the
        // laid-out range is not found.
        for (int c = 0; c < sections.getChildCount(); c++) {
            RecyclerView.ViewHolder holder = sections.getChildViewHolder(sections.getChildAt(c));
            if (holder instanceof WineryDetailAdapter.WineryViewHolder) {
                return (WineryDetailAdapter.WineryViewHolder) holder;
            }
        }
        return null;
    }
}
