/*
 * Checks wishlist sharing end to end: the app runs under Robolectric against a locally started
 * backend. The test first asks the backend for the share link, so the mail text at the end can be
 * compared with it. It then goes from home to the profile tab, the wishlist screen and the share
 * screen through AppHost helpers. Wherever content loads asynchronously, it idles the main looper
 * in bounded loops. It ends by unwrapping the send intent inside the chooser that the share screen
 * started.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * Sharing the wishlist: the share action of My wishlist (opened from the profile) opens the share
 * page, which fetches the wishlist's link from the backend; with e-mail chosen, Done hands the
 * default message and that link to a mail app.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareWishlistTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before the test; both the app and the direct AppHost.get calls below talk to
        // this backend.
        Backend.start();
    }

    @Test
    public void doneSendsTheWishlistLinkByMail() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        // seed.json: anna (user 1) has the seo name "grape-ful".
        String link = "https://app.invalid/users/grape-ful/wishlist";
        // Checking the backend's answer first separates a wrong link on the server from a wrong
        // mail text in the app.
        assertTrue(AppHost.get("users/1/wishlist/share_link", null).contains(link));

        AppHost.stopCovered(home);
        // The profile is the fourth tab; its wishlist entry only appears once the profile's data
        // has loaded.
        AppHost.tap(((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).view);
        View entry = null;
        // Polls up to 100 times, idling between tries; entry stays null if the wishlist never
        // shows, and the assertion below reports that.
        for (int i = 0; i < 100 && entry == null; i++) {
            AppHost.idle();
            entry = AppHost.shown(home.getWindow().getDecorView(), R.id.wishlist_container);
        }
        assertNotNull("no wishlist on the profile", entry);
        AppHost.tap(entry);
        Activity wishlist = AppHost.open(AppHost.waitForStart(home));
        assertEquals(MyWishlistActivity.class, wishlist.getClass());
        assertNotNull("no share action", ((Toolbar) wishlist.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_share));

        shadowOf(wishlist).clickMenuItem(R.id.action_share);
        ShareWishlistActivity share = (ShareWishlistActivity) AppHost.open(AppHost.waitForStart(wishlist));
        // Waits while the progress bar is visible, which covers the link fetch; after 100 idles
        // the test carries on, and the text assertions show what was drawn.
        for (int i = 0; i < 100 && share.progressBar.getVisibility() == View.VISIBLE; i++) {
            AppHost.idle();
        }
        AppHost.screen(share);
        String shown = AppHost.visibleText(share.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Mail") && shown.contains("Facebook") && shown.contains("Twitter"));
        AppHost.tap(share.findViewById(R.id.checkBox_email));
        shadowOf(share).clickMenuItem(R.id.action_done);
        AppHost.idle();

        // The share screen starts a chooser, so the real send intent is nested inside it as the
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(share.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was sent", chooser);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("My wish list", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the default message, then a space and a newline, then the same link that was
        // checked against the backend above.
        assertEquals("Have a look at my wish list \n" + link, mail.getStringExtra(Intent.EXTRA_TEXT));
        // Done also closes the share screen.
        assertTrue(share.isFinishing());
    }
}
