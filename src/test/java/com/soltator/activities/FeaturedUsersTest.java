/*
 * Signs in online, follows the add-friends link into Find friends and scrolls its recycler view
 * until a shown "Show all" view turns up. Tapping it must open RecommendedFeaturedUsersActivity,
 * whose text has to name both seeded featured users. The backend is started once for the class
 * before the test runs.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The featured users job: Find friends shows the backend's featured users in a band whose
 * "Show all" opens the list of all featured users.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeaturedUsersTest {

    @BeforeClass
    public static void startBackend() {
        // Starts once for the whole class, before the test signs in against it.
        Backend.start();
    }

    @Test
    public void showAllListsTheFeaturedUsers() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("grace.kim@example.com", "Secret-grace-1");
        Activity findFriends = AppHost.follow(AppHost.link("soltator://?add_friends"), FindFriendsActivity.class);
        assertEquals(FindFriendsActivity.class, findFriends.getClass());

        RecyclerView list = findFriends.findViewById(R.id.recycler_view);
        View showAll = null;
        // Up to 100 rounds, each idling, scrolling and idling again before looking for a shown
        // show_all view; the loop ends as soon as one is found.
        for (int i = 0; i < 100 && showAll == null; i++) {
            AppHost.idle();
            if (list.getAdapter() != null) {
                // Scrolls to i modulo the item count, so the scan cycles over the list: with 4
                // items, round 5 goes to position 1. Math.max keeps the divisor at least 1 when
                // the adapter is empty.
                list.scrollToPosition(i % Math.max(1, list.getAdapter().getItemCount()));
            }
            AppHost.idle();
            showAll = AppHost.shown(list, R.id.show_all);
        }
        // Runs before the check, so the screen is taken whether or not the band was found.
        AppHost.screen(findFriends);
        assertNotNull("Find friends shows no featured users band", showAll);
        AppHost.tap(showAll);
        Activity featured = AppHost.open(AppHost.waitForStart(findFriends));
        assertEquals(RecommendedFeaturedUsersActivity.class, featured.getClass());

        // seed.json: the featured users are Grape-ful (user 1) and wine-hiking (user 2).
        String text = AppHost.textOf(featured, "wine-hiking");
        // The message is the whole text read, so a failure shows what the screen held.
        assertTrue(text, text.contains("Grape-ful") && text.contains("wine-hiking"));
    }
}
