/*
 * Checks the friends feed of a signed-in user: the text of a rating card and a story card, that a
 * rating card's avatar starts the rater's profile, and that its Share via starts a chooser aimed
 * at a text-sharing app. Both tests reach home through gracesHome, then wait on the friends tab
 * with HomeFeedTest.friendsTab before acting on the card found by its note.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.profile.UserProfileActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import soltator.web.app.R;

/**
 * The friends feed of Grace, who follows wine-hiking (Ben) and Grape-ful (Anna): a rating card
 * says who rated which wine, a story card names its author, and a rating card's Share via offers
 * the rating to the apps that share text.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendsFeedCardsTest {

    /** seed.json: Ben's rating of Riesling Kabinett 2020 (vintage 30), review 11. */
    private static final String NOTE = "Too sweet for me.";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void cardsNameTheirUserAndTheWineOnce() throws Exception {
        Activity home = gracesHome();
        // The helper returns once the story card's title shows, or after its hundred rounds, so
        // the asserts below can see both cards.
        String text = HomeFeedTest.friendsTab(home, "Grape-ful's story");
        assertTrue(text, text.contains("wine-hiking rated a wine"));
        // The trailing line break checks that the wine and its year end a line; with the next
        // assert it catches a year printed twice.
        assertTrue(text, text.contains("Riesling Kabinett 2020\n"));
        assertFalse(text, text.contains("2020 2020"));
        assertTrue(text, text.contains("Grape-ful's story"));

        // The rating card's avatar is Ben's: it opens his profile.
        while (AppHost.started(home) != null) {
            // Screen starts still pending are waited out first, so that waitForStart below reports
            // the start caused by the avatar tap.
            AppHost.idle();
        }
        AppHost.tap(AppHost.cardShowing(home.findViewById(R.id.feed), NOTE).findViewById(R.id.user_image));
        Intent profile = AppHost.waitForStart(home);
        assertNotNull("the avatar opened nothing", profile);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile must be opened for the rater, whose id in the seed data is 2, passed as
        // arg_user_id.
        assertEquals(2L, profile.getLongExtra("arg_user_id", 0L));
    }

    @Test
    public void shareViaOnARatingCardSharesItsNote() throws Exception {
        Activity home = gracesHome();
        // A messaging app that takes shared text.
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.ShareActivity");
        // Registering an activity with an ACTION_SEND text/plain filter gives Share via a target
        // that resolves; the shared intent is then expected to name that package.
        ShadowPackageManager packages = shadowOf(home.getPackageManager());
        packages.addActivityIfNotPresent(chat);
        IntentFilter sharesText = new IntentFilter(Intent.ACTION_SEND);
        sharesText.addDataType("text/plain");
        packages.addIntentFilterForActivity(chat, sharesText);
        HomeFeedTest.friendsTab(home, NOTE);
        // Starts already recorded on home are popped here, so the next one read after the tap is
        // the chooser.
        while (shadowOf(home).getNextStartedActivity() != null) {
            AppHost.idle();
        }

        View card = AppHost.cardShowing(home.findViewById(R.id.feed), NOTE);
        assertNotNull("no card shows " + NOTE, card);
        AppHost.tap(HomeFeedTest.textView(card, home.getString(R.string.share_via)));
        AppHost.idle();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertNotNull("Share via started nothing", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped share intent sits in EXTRA_INTENT; its text must carry the note and a link
        // path naming vintage 30.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.chat", share.getPackage());
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Too sweet for me") && shared.contains("/wines/30"));
    }

    /** Grace signed in, on home. */
    private static Activity gracesHome() throws Exception {
        AppHost.goOnline();
        // Opens the screen that sign-in leads to, then the screen that one starts, which is home.
        return AppHost.open(AppHost.started(AppHost.open(AppHost.signIn("grace.kim@example.com", "Secret-grace-1"))));
    }
}
