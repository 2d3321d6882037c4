package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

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

    @Test
    public void aFollowerBlockedFromTheListGetsADialogThatOKClosesOnTheList() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=1"), MainActivity.class);
        // seed.json: GraceK follows anna; no other check here counts on that.
        AppHost.tap(AppHost.waitForView(profile, R.id.followers));
        FollowersActivity followers = (FollowersActivity) AppHost.open(AppHost.waitForStart(profile));
        AppHost.textOf(followers, "GraceK");
        AppHost.tap(AppHost.shown(AppHost.cardShowing(followers.listView, "GraceK"), R.id.options));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_menu_block_user));
        AppHost.idle();
        DialogFragment block = (DialogFragment) ((FragmentActivity) followers).getSupportFragmentManager()
                .findFragmentByTag("BlockUserDialogFragment");
        AppHost.tap(block.requireView().findViewById(R.id.btn_block_user));
        for (int i = 0; i < 100 && followers.blockedUserDialog == null; i++) {
            AppHost.idle();
        }
        // The blocked dialog shows over the list; its OK button closes it and the list stays.
        Dialog blocked = followers.blockedUserDialog;
        assertTrue(blocked.isShowing());
        View ok = blocked.findViewById(R.id.btn_cta);
        AppHost.tap(ok);
        assertFalse(blocked.isShowing());
        assertFalse(followers.isFinishing());
    }

    @Test
    public void aUserWhoFollowsNobodyLongPressesFindFriendsAndGetsTheConnectSheet() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("iris.novak@example.com", "Secret-iris-1");
        // seed.json: iris (user 9) follows nobody and has no followers, so her profile folds the
        // counts away until she unfolds them, and her followings list shows only Find friends.
        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=9"), MainActivity.class);
        AppHost.tap(AppHost.waitForView(profile, R.id.toggle_extended));
        AppHost.tap(AppHost.waitForView(profile, R.id.following));
        Activity followings = AppHost.open(AppHost.waitForStart(profile));
        String label = followings.getString(R.string.find_friends);
        AppHost.textOf(followings, label);
        ArrayList<View> found = new ArrayList<>();
        followings.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View findFriends = found.stream().filter(View::isShown).findFirst().get();
        assertTrue(findFriends.performLongClick());
        AppHost.idle();
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) followings).getSupportFragmentManager()
                .findFragmentByTag("ConnectFriendsBottomSheetFragment");
        assertTrue(sheet.getDialog().isShowing());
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
