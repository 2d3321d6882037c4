package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;

import backend.Backend;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceStyleSearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * Styles the user likes: the taste profile's Like tab has an Add button that opens the search of
 * wine styles, which narrows to the styles named by the typed text; Done closes it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TasteLikesTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theLikeTabsAddOpensTheStyleSearch() throws Exception {
        AppHost.goOnline();
        Activity screen = AppHost.tasteProfile();
        String text = "";
        for (int i = 0; i < 300 && !text.contains("French Bordeaux Red"); i++) {
            AppHost.idle();
            screen = AppHost.shownScreen(screen);
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        screen.findViewById(R.id.like).performClick();
        for (int i = 0; i < 100 && !((UserPreferenceActivity) screen).binding.actionButton.isShown(); i++) {
            AppHost.idle();
            screen = AppHost.shownScreen(screen);
        }
        AppHost.screen(screen);
        ((UserPreferenceActivity) screen).binding.actionButton.performClick();
        Activity search = AppHost.open(AppHost.waitForStart(screen));
        assertEquals(UserPreferenceStyleSearchActivity.class, search.getClass());

        // seed.json: two Burgundy styles (red and white) among the styles; Bordeaux is not one.
        ((SearchView) search.findViewById(R.id.taste_profile_search)).setQuery("Burgundy", true);
        String styles = "";
        for (int i = 0; i < 300 && !(styles.contains("French Burgundy Red") && styles.contains("French Burgundy White")
                && !styles.contains("French Bordeaux Red")); i++) {
            AppHost.idle();
            styles = AppHost.visibleText(search.findViewById(R.id.recycler_view));
        }
        AppHost.screen(search);
        assertTrue(styles, styles.contains("French Burgundy Red") && styles.contains("French Burgundy White"));
        assertTrue(styles, !styles.contains("French Bordeaux Red"));

        ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
    }
}
