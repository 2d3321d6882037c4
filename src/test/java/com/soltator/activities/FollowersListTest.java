package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The followers job: on her own profile the user taps the followers and the following counts,
 * which open the lists of the users who follow her and whom she follows, as the backend holds them.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowersListTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void profileCountsOpenTheUsersFollowersAndFollowings() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // A link to her own profile opens home on its profile tab.
        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=1"), MainActivity.class);
        assertEquals(MainActivity.class, profile.getClass());

        // seed.json: ChloeD and EmmaH follow anna; she follows ChloeD and DarioR, but not GraceK (whom
        // no other test has her follow).
        String followers = list(profile, R.id.followers, FollowersActivity.class, "EmmaH");
        assertTrue(followers, followers.contains("ChloeD") && followers.contains("EmmaH"));
        assertTrue(followers, !followers.contains("DarioR"));

        String followings = list(profile, R.id.following, FollowingsActivity.class, "DarioR");
        assertTrue(followings, followings.contains("ChloeD") && followings.contains("DarioR"));
        assertTrue(followings, !followings.contains("GraceK"));
    }

    /** Taps the profile's count row and returns the text of the list it opens once it shows the name. */
    private static String list(Activity profile, int row, Class<? extends Activity> expected, String name) throws Exception {
        AppHost.tap(AppHost.waitForView(profile, row));
        Activity screen = AppHost.open(AppHost.waitForStart(profile));
        assertEquals(expected, screen.getClass());
        String text = "";
        for (int i = 0; i < 100 && !text.contains(name); i++) {
            AppHost.idle();
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        return text;
    }
}
