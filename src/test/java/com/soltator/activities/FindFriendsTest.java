/*
 * Drives the Find friends search, starting from the add-friends link. One test types a name, waits
 * for the matching row and taps its Follow toggle. It then polls the backend's follower ids until
 * the signed-in user appears, and checks the toggle's state and label. The other test types a name
 * nobody has and expects the no-match message, then searches again and still expects a row. Both
 * wait for rows through listed, which polls rowOf over the list's current children.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The find-friends job: the add-friends link opens Find friends; a name typed in its search goes
 * over the search socket, the user found shows in the list, and its Follow button follows them.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindFriendsTest {

    @BeforeClass
    public static void startBackend() {
        // Starts once for the class, before either test signs in.
        Backend.start();
    }

    @Test
    public void aUserFoundByNameIsFollowed() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: user 5 is EmmaH (Emma Hansen), whom Anna (user 1) does not follow.
        assertFalse(AppHost.followerIds(5).contains(1L));

        Activity screen = AppHost.follow(AppHost.link("soltator://?add_friends"), FindFriendsActivity.class);
        assertEquals(FindFriendsActivity.class, screen.getClass());
        // The search field is waited for only after the search action is tapped, since it appears
        // then.
        AppHost.tap(AppHost.waitForView(screen, R.id.action_search));
        ((EditText) AppHost.waitForView(screen, R.id.search_src_text)).setText("Emma");

        View row = listed(screen, "EmmaH");

        ToggleButton follow = (ToggleButton) AppHost.shown(row, R.id.follow);
        // Precondition: the toggle starts unchecked and labelled Follow, so the later checks show
        // a change.
        assertFalse(follow.isChecked());
        assertEquals("Follow", follow.getText().toString());
        AppHost.tap(follow);
        // Polls up to 100 idle rounds until user 5's follower ids hold user 1, the signed-in Anna.
        for (int i = 0; i < 100 && !AppHost.followerIds(5).contains(1L); i++) {
            AppHost.idle();
        }
        AppHost.screen(screen);
        assertTrue(AppHost.followerIds(5).contains(1L));
        // The toggle is checked only after the backend holds the follow, so its state must reflect
        // the stored result.
        assertTrue(follow.isChecked());
        assertEquals("Following", follow.getText().toString());
    }

    @Test
    public void aNameNobodyHasIsAnsweredAndTheNextSearchRuns() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("finn.walsh@example.com", "Secret-finn-1");
        Activity screen = AppHost.follow(AppHost.link("soltator://?add_friends"), FindFriendsActivity.class);
        AppHost.tap(AppHost.waitForView(screen, R.id.action_search));
        EditText search = (EditText) AppHost.waitForView(screen, R.id.search_src_text);

        search.setText("Zyxwvu");
        // Built from the same string resource, with the typed name as its format argument, so it
        // matches the app's wording exactly.
        String noMatch = screen.getString(R.string.we_did_not_find_any_of_your_friends_on_soltator_matching_y, "Zyxwvu");
        String text = AppHost.textOf(screen, noMatch);
        assertTrue(text, text.contains(noMatch));
        assertFalse(text, text.contains("trendsetter"));

        // A second search on the same field passes only if it still runs after an empty answer and
        // lists EmmaH.
        search.setText("Emma");
        listed(screen, "EmmaH");
    }

    /** The row of the user with the name once the list shows it. */
    private static View listed(Activity screen, String name) throws Exception {
        View row = null;
        // Up to 300 rounds. The list is looked up again each round, so a list attached late is
        // still found.
        for (int i = 0; i < 300 && row == null; i++) {
            AppHost.idle();
            row = rowOf(screen.findViewById(R.id.recycler_view), name);
        }
        // Taken before the null check, so the screen is captured even when the name never showed.
        AppHost.screen(screen);
        assertNotNull(name + " is not listed", row);
        return row;
    }

    /** The shown row of the list whose text holds the name, or null. */
    private static View rowOf(View list, String name) {
        // Only the list's current child views are scanned, and a null list gives null. The first
        // row whose visible text contains the name wins, so a name contained in another name can
        // match that other row.
        for (int i = 0; list != null && i < ((android.view.ViewGroup) list).getChildCount(); i++) {
            View row = ((android.view.ViewGroup) list).getChildAt(i);
            if (AppHost.visibleText(row).contains(name)) {
                return row;
            }
        }
        return null;
    }
}
