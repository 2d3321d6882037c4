package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.profile.UserProfileActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import soltator.web.app.R;

/**
 * The follow job: a soltator:// link to a user, resolved through the manifest's VIEW filter, opens
 * that user's profile; its Follow button follows the user on the backend and shows as followed.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowUserTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void followOnAUsersProfileFollowsThatUser() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: user 8 is HugoS, whom Anna (user 1) does not follow.
        assertFalse(AppHost.followerIds(8).contains(1L));
        Intent link = AppHost.link("soltator://?user_id=8");

        Activity screen = AppHost.follow(link, UserProfileActivity.class);
        assertEquals(UserProfileActivity.class, screen.getClass());

        ToggleButton follow = (ToggleButton) AppHost.waitForView(screen, R.id.follow_status);
        AppHost.screen(screen);
        TextView followers = screen.findViewById(R.id.followers_count);
        assertEquals("0", followers.getText().toString());
        assertFalse(follow.isChecked());
        assertEquals("Follow", follow.getText().toString());
        AppHost.tap(follow);

        for (int i = 0; i < 100 && !AppHost.followerIds(8).contains(1L); i++) {
            AppHost.idle();
        }
        AppHost.screen(screen);
        assertTrue(AppHost.followerIds(8).contains(1L));
        assertTrue(follow.isShown());
        assertTrue(follow.isChecked());
        assertEquals("Following", follow.getText().toString());
        // Hugo's follower count follows: Anna is his first.
        assertEquals("1", ((TextView) screen.findViewById(R.id.followers_count)).getText().toString());
    }
}
