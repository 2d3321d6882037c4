package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.BaseApplication;

import backend.Backend;

import java.io.FileNotFoundException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The delete-a-rating job: the user's own profile opens My ratings, whose rated wine's row shows the
 * user's rating and note; its row menu offers "Remove my rating", which deletes the review on the
 * backend and takes the wine off the list.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveRatingTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aRatingRemovedFromMyRatingsLeavesTheBackend() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        // seed.json: anna (user 1) has rated vintage 12, the 2018 "Meursault Clos Blanc" (review 37).
        assertTrue("review 37 is not on the backend", reviewExists(37));
        Activity ratings = fromProfile(home, R.id.ratings_container);
        assertEquals(RatingListActivity.class, ratings.getClass());
        RecyclerView list = (RecyclerView) AppHost.waitForView(ratings, R.id.wine_list);
        View row = null;
        for (int i = 0; i < 300 && row == null; i++) {
            AppHost.idle();
            row = AppHost.row(list, "2018 Meursault Clos Blanc");
        }
        AppHost.screen(ratings);
        assertNotNull("the rated wine is not in My ratings", row);
        assertRowDrawn(ratings, row);
        // The row shows anna's rating of it (3.5 in seed.json) and her note.
        TextView rating = (TextView) AppHost.shown(row, R.id.review_rating);
        assertNotNull("the row shows no rating of the user", rating);
        assertEquals("3.5", rating.getText().toString());
        assertTrue(AppHost.visibleText(row), AppHost.visibleText(row).contains("Hazelnut and butter"));

        AppHost.tap(row.findViewById(R.id.more));
        AppHost.idle();
        ListView menu = AppHost.find(shadowOf(ratings.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        assertNotNull("no row menu", menu);
        int remove = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.action_remove_my_rating) {
                remove = i;
            }
        }
        assertTrue("no Remove my rating in the row menu", remove >= 0);
        menu.performItemClick(null, remove, remove);
        boolean kept = true;
        for (int i = 0; i < 300 && kept; i++) {
            AppHost.idle();
            kept = reviewExists(37);
        }
        assertTrue("the review is still on the backend", !kept);
        for (int i = 0; i < 300 && AppHost.row(list, "Meursault Clos Blanc") != null; i++) {
            AppHost.idle();
        }
        AppHost.screen(ratings);
        assertNull("the wine is still in My ratings", AppHost.row(list, "Meursault Clos Blanc"));
    }

    /**
     * The list's row draws the wine's name whole within the list, and its menu button has a size
     * to tap; no "Clear all filters" shows beside the listed wines.
     */
    static void assertRowDrawn(Activity screen, View row) {
        View name = row.findViewById(R.id.wine_name);
        Rect drawn = new Rect();
        assertTrue("the row's wine name is not drawn in the list",
                name.getGlobalVisibleRect(drawn) && name.getHeight() > 0 && drawn.height() == name.getHeight());
        assertTrue("the row's menu has no size", row.findViewById(R.id.more).getWidth() > 0);
        String text = AppHost.visibleText(screen.getWindow().getDecorView());
        assertTrue(text, !text.contains("Clear all filters"));
    }

    /** Whether the backend still holds the review. */
    private static boolean reviewExists(long reviewId) throws Exception {
        try {
            AppHost.get("reviews/" + reviewId, BaseApplication.getSupervolleyPreferences().getString("oauth_token", null));
            return true;
        } catch (FileNotFoundException gone) {
            return false;
        }
    }

    /** Taps the entry of home's profile tab and opens the screen it starts. */
    private static Activity fromProfile(Activity home, int entry) throws Exception {
        AppHost.stopCovered(home);
        AppHost.tap(((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).view);
        View view = null;
        for (int i = 0; i < 100 && view == null; i++) {
            AppHost.idle();
            view = AppHost.shown(home.getWindow().getDecorView(), entry);
        }
        assertNotNull("no entry on the profile", view);
        AppHost.tap(view);
        return AppHost.open(AppHost.waitForStart(home));
    }
}
