package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.profile.UserProfileActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The ratings job: a user's profile (opened by a soltator:// link) has a ratings entry that lists
 * the wines that user rated.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RatingsListTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aUsersRatingsListShowsTheWinesTheyRated() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: wine-hiking (user 2) rated Grand Vin 2015 and Malbec 2020, not Barolo 2015.
        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=2"), UserProfileActivity.class);
        View ratings = AppHost.waitForView(profile, R.id.ratings_container);
        AppHost.screen(profile);
        AppHost.tap(ratings);
        Activity list = AppHost.open(AppHost.waitForStart(profile));
        assertEquals(RatedWinesActivity.class, list.getClass());

        String shown = "";
        // Polls up to 100 times, waiting only on "Malbec 2020"; the Grand Vin check below assumes
        // it has loaded by then. If it never shows, the loop ends and the assertions print the
        // last text read.
        for (int i = 0; i < 100 && !shown.contains("Malbec 2020"); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(list.getWindow().getDecorView());
        }
        AppHost.screen(list);
        assertTrue(shown, shown.contains("Grand Vin 2015"));
        assertTrue(shown, shown.contains("Malbec 2020"));
        // Barolo 2015 exists in the seed but this user did not rate it, so its absence shows the
        // list holds only that user's wines.
        assertFalse(shown, shown.contains("Barolo 2015"));
        // Reads only the tab layout, so the sort labels cannot be matched by the same words
        // elsewhere on the screen.
        String tabs = AppHost.visibleText(list.findViewById(R.id.tab_layout));
        assertTrue(tabs, tabs.contains(list.getString(R.string.sort_type_latest)) && tabs.contains(list.getString(R.string.top_rated_wines)));
    }
}
