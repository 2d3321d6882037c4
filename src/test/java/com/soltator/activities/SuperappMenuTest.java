package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import app.home.Tab;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The superapp home's entries open their screens: the shop's Wine explorer opens the wine
 * explorer, For you the picked-for-you screen with the wines the backend recommends, the search
 * field the wine search, and the community's friends feed entry the friends feed.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuperappMenuTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theMenuEntriesOpenTheirScreens() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Activity home = SuperappHomeTest.openHome();
        View pages = home.findViewById(R.id.screen_pager);

        tap(pages, "Shop");
        tap(pages, "Wine explorer");
        assertEquals(WineExploreActivity.class, opened(home).getClass());
        tap(pages, context.getString(R.string.for_you));
        Activity forYou = opened(home);
        assertEquals(ForYouActivity.class, forYou.getClass());
        String title = context.getString(R.string.picked_for_you);
        String wine = HomeMarketTest.firstRecommended();
        String shown = HomeMarketTest.shownUntil(forYou, title, wine);
        assertTrue(shown.contains(title));
        assertTrue(wine + " not in:\n" + shown, shown.contains(wine));
        tap(pages, "Search any wine");
        assertEquals(SearchWineActivity.class, opened(home).getClass());
        tap(pages, "Community");
        // The friends feed's entry is titled as the app titles it for the user (Find friends or Friends feed).
        tap(pages, context.getString(Tab.Feed.getTitleRes()));
        assertEquals(FriendsFeedActivity.class, opened(home).getClass());
    }

    /** Waits for the home's entry with the label and taps it. */
    static void tap(View pages, String label) throws InterruptedException {
        SemanticsNode entry = null;
        for (int i = 0; i < 300 && entry == null; i++) {
            AppHost.idle();
            entry = FoodPairingTest.clickable(pages, label);
        }
        assertNotNull(label + " not in:\n" + FoodPairingTest.texts(pages), entry);
        entry.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    /** The screen the home starts, shown; the home comes back to the front after it. */
    private static Activity opened(Activity home) throws Exception {
        Intent next = AppHost.waitForStart(home);
        assertNotNull("nothing opened", next);
        Activity screen = AppHost.open(next);
        AppHost.stopCovered(home);
        return screen;
    }
}
