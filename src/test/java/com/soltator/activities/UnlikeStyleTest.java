/*
 * Drives liking a style and then cancelling it through the app's screens, checking each step
 * against the backend's JSON and the local database. The single test calls openStyle twice, first
 * to like and then to cancel, each time from a taste profile that loaded() has waited on. liking()
 * polls the backend for the interested STYLE entry with object_id 4, and storedUnder() checks that
 * the local DAO holds that entry under the backend's id. Every wait is a bounded loop of idle
 * calls, so a step that never completes falls through to the assertion after it.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.elbevik.activities.TasteProfileSearchUserWinePreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.fragments.LikeFragment;

import database.DatabaseHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * A liked style is undone: the user likes French Burgundy White (style 4) from the Like tab's Add,
 * opens it again from the taste profile, taps Cancel, and the backend no longer holds the liking
 * nor does the Like tab list it, after the preferences are loaded again.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnlikeStyleTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void cancelOnALikedStyleUndoesTheLike() throws Exception {
        AppHost.goOnline();
        Activity screen = loaded(AppHost.tasteProfile());
        Activity[] opened = openStyle(screen);
        Button likeButton = AppHost.find(opened[2].getWindow().getDecorView(), Button.class);
        // Before the tap, the style's screen shows the like label, not the Cancel it shows once
        // the liking is stored.
        assertEquals("\uD83D\uDC4D", likeButton.getText().toString());
        AppHost.tap(likeButton);
        // The tap returns before the backend is written, so the backend is polled for up to 300
        // idles until the entry appears.
        for (int i = 0; i < 300 && liking() == null; i++) {
            AppHost.idle();
        }
        JsonObject liking = liking();
        assertTrue("the backend holds no liking of style 4", liking != null);

        // A taste profile opened now reads the preferences back, the liking under the backend's id.
        AppHost.stopCovered(null);
        screen = loaded(AppHost.start(AppHost.link("soltator://taste_profile")));
        // Waits until the reloaded preferences are in the local database under the backend's id,
        // so that the style screen opened next finds the liking; the Cancel check below relies on
        // this.
        for (int i = 0; i < 300 && !(liking.has("id") && storedUnder(liking.get("id").getAsLong())); i++) {
            AppHost.idle();
        }
        opened = openStyle(screen);
        Button cancel = AppHost.find(opened[2].getWindow().getDecorView(), Button.class);
        assertEquals(opened[2].getString(android.R.string.cancel), cancel.getText().toString());
        AppHost.tap(cancel);
        // Cancel finishes the style screen at once; the removal at the backend is awaited
        // separately below.
        assertTrue(opened[2].isFinishing());
        for (int i = 0; i < 300 && liking() != null; i++) {
            AppHost.idle();
        }
        assertTrue("the backend still holds the liking of style 4", liking() == null);

        AppHost.stopCovered(null);
        screen = loaded(AppHost.start(AppHost.link("soltator://taste_profile")));
        AppHost.tap(screen.findViewById(R.id.like));
        String liked = likes(screen);
        // The loop has no early exit because the wanted state is an absence: it runs all 100
        // idles, re-reading the current screen each time, so the text checked is the list after
        // the reload has settled.
        for (int i = 0; i < 100; i++) {
            AppHost.idle();
            screen = AppHost.shownScreen(screen);
            liked = likes(screen);
        }
        AppHost.screen(screen);
        assertFalse(liked, liked.contains("French Burgundy White"));
    }

    /** The taste profile once its styles show. */
    private static Activity loaded(Activity screen) throws Exception {
        String text = "";
        // Any style name on screen would do; "French Bordeaux Red" showing is taken as the sign
        // that the taste profile has loaded.
        for (int i = 0; i < 300 && !text.contains("French Bordeaux Red"); i++) {
            AppHost.idle();
            screen = AppHost.shownScreen(screen);
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        return screen;
    }

    /** Like tab, Add, search "Burgundy", French Burgundy White: the taste profile, the search and the style's screen. */
    private static Activity[] openStyle(Activity screen) throws Exception {
        AppHost.tap(screen.findViewById(R.id.like));
        // The screen must be a UserPreferenceActivity; shownScreen may replace it while the Like
        // tab loads, so the cast is taken fresh on each pass.
        for (int i = 0; i < 100 && !((UserPreferenceActivity) screen).binding.actionButton.isShown(); i++) {
            AppHost.idle();
            screen = AppHost.shownScreen(screen);
        }
        AppHost.tap(((UserPreferenceActivity) screen).binding.actionButton);
        Activity search = AppHost.open(AppHost.waitForStart(screen));
        ((SearchView) search.findViewById(R.id.taste_profile_search)).setQuery("Burgundy", true);
        String styles = "";
        // Polls only the search list's text until the wanted style row is present, up to 300
        // idles.
        for (int i = 0; i < 300 && !styles.contains("French Burgundy White"); i++) {
            AppHost.idle();
            styles = AppHost.visibleText(search.findViewById(R.id.recycler_view));
        }
        AppHost.tap(AppHost.row((RecyclerView) search.findViewById(R.id.recycler_view), "French Burgundy White"));
        Intent styleIntent = AppHost.waitForStart(search);
        Activity style = AppHost.open(styleIntent);
        assertEquals(TasteProfileSearchUserWinePreferenceActivity.class, style.getClass());
        // The array's order is fixed: the taste profile at 0, the search at 1 and the style's
        // screen at 2, which the test reads.
        return new Activity[] {screen, search, style};
    }

    /** The backend's interested entry of style 4 for Anna, or null. */
    private static JsonObject liking() throws Exception {
        // Each call fetches the preferences again as Anna, so every poll sees the backend's
        // current state.
        for (JsonElement e : AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.0/users/1/wine_preferences")
                .getAsJsonObject().getAsJsonArray("interested")) {
            // Both fields are matched, so an entry of another object type that also has object_id
            // 4 is not taken for the style.
            if (e.getAsJsonObject().get("object_id").getAsLong() == 4
                    && e.getAsJsonObject().get("object_type_id").getAsString().equals("STYLE")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean storedUnder(long id) {
        UserWinePreference row = DatabaseHelper.getDaoSession().getUserWinePreferenceDao().load(id);
        // detachAll empties the DAO session's identity scope, so the next poll's load reads the
        // database rather than a cached entity.
        DatabaseHelper.getDaoSession().getUserWinePreferenceDao().detachAll();
        return row != null && row.getObjectId() == 4;
    }

    /** The visible text of the Like tab's list. */
    private static String likes(Activity screen) {
        for (Fragment fragment : ((UserPreferenceActivity) screen).getSupportFragmentManager().getFragments()) {
            // A LikeFragment without a view yet is skipped; with none found the method returns an
            // empty string.
            if (fragment instanceof LikeFragment && fragment.getView() != null) {
                return AppHost.visibleText(fragment.getView());
            }
        }
        return "";
    }
}
