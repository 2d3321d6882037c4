package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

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
 * The other-followers job: on the profile of a user she follows, the user taps the followers and
 * the following counts, which open the lists of that user's followers and followings, as the
 * backend holds them; a row of a list opens that user's profile.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherFollowersTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void anotherUsersCountsOpenTheirFollowersAndFollowings() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: anna follows ChloeD (user 3), who is followed by DarioR and EmmaH, not GraceK,
        // and follows DarioR, not EmmaH.
        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=3"), UserProfileActivity.class);

        String followers = list(profile, R.id.followers, "EmmaH");
        assertTrue(followers, followers.contains("DarioR") && followers.contains("EmmaH"));
        assertTrue(followers, !followers.contains("GraceK"));

        String followings = list(profile, R.id.following, "DarioR");
        assertTrue(followings, !followings.contains("EmmaH"));

        // DarioR's row opens his profile (user 4).
        ListView rows = ((FriendsListActivity) listed).binding.listView;
        int position = ((FriendsListActivity) listed).listAdapter.getPosition("DarioR");
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        Intent opened = AppHost.waitForStart(listed);
        assertEquals(UserProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4L, opened.getLongExtra("arg_user_id", 0));
        Activity dario = AppHost.open(opened);
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains("DarioR"); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(dario.getWindow().getDecorView());
        }
        AppHost.screen(dario);
        assertTrue(shown, shown.contains("DarioR"));
    }

    /** The list screen opened last. */
    private static Activity listed;

    /** Taps the profile's count row and returns the text of the list it opens once it shows the name. */
    private static String list(Activity profile, int row, String name) throws Exception {
        AppHost.tap(AppHost.waitForView(profile, row));
        Activity screen = AppHost.open(AppHost.waitForStart(profile));
        assertEquals(FriendsListActivity.class, screen.getClass());
        String text = "";
        for (int i = 0; i < 300 && !text.contains(name); i++) {
            AppHost.idle();
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        listed = screen;
        return text;
    }
}
