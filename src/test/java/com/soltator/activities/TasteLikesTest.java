package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.google.gson.JsonElement;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.TasteProfileSearchUserWinePreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceStyleSearchActivity;
import com.soltator.elbevik.fragments.LikeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * Styles the user likes: the taste profile's Like tab has an Add button that opens the search of
 * wine styles, which narrows to the styles named by the typed text; a style picked there is liked
 * (the share of white wines, wine type 2, in the user's ratings is no preference of style 2), the
 * backend holds it, and after Done the Like tab lists it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TasteLikesTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aStyleLikedFromTheLikeTabsAddIsListedThere() throws Exception {
        AppHost.goOnline();
        Activity screen = AppHost.tasteProfile();
        String text = "";
        for (int i = 0; i < 300 && !text.contains("French Bordeaux Red"); i++) {
            AppHost.idle();
            screen = AppHost.shownScreen(screen);
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.tap(screen.findViewById(R.id.like));
        for (int i = 0; i < 100 && !((UserPreferenceActivity) screen).binding.actionButton.isShown(); i++) {
            AppHost.idle();
            screen = AppHost.shownScreen(screen);
        }
        AppHost.screen(screen);
        assertTrue(likes(screen), !likes(screen).contains("French Burgundy Red"));
        AppHost.tap(((UserPreferenceActivity) screen).binding.actionButton);
        Intent searchIntent = AppHost.waitForStart(screen);
        Activity search = AppHost.open(searchIntent);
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

        AppHost.tap(AppHost.row((RecyclerView) search.findViewById(R.id.recycler_view), "French Burgundy Red"));
        Intent likeIntent = AppHost.waitForStart(search);
        Activity like = AppHost.open(likeIntent);
        assertEquals(TasteProfileSearchUserWinePreferenceActivity.class, like.getClass());
        Button likeButton = AppHost.find(like.getWindow().getDecorView(), Button.class);
        assertEquals("\uD83D\uDC4D", likeButton.getText().toString());
        AppHost.tap(likeButton);
        assertTrue(like.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(like).getResultCode());
        shadowOf(search).receiveResult(likeIntent, Activity.RESULT_OK, shadowOf(like).getResultIntent());

        boolean held = false;
        for (int i = 0; i < 300 && !held; i++) {
            AppHost.idle();
            for (JsonElement e : AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.0/users/1/wine_preferences")
                    .getAsJsonObject().getAsJsonArray("interested")) {
                held |= e.getAsJsonObject().get("object_id").getAsLong() == 2
                        && e.getAsJsonObject().get("object_type_id").getAsString().equals("STYLE");
            }
        }
        assertTrue("the backend holds no liking of style 2", held);

        ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(screen).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The taste profile recreated itself on start, and AppHost pauses and resumes only the
        // activities it started; the user shows the Like tab again by way of the Tried tab.
        screen = AppHost.shownScreen(screen);
        AppHost.tap(screen.findViewById(R.id.tried));
        AppHost.idle();
        AppHost.tap(screen.findViewById(R.id.like));
        String liked = "";
        for (int i = 0; i < 300 && !liked.contains("French Burgundy Red"); i++) {
            AppHost.idle();
            screen = AppHost.shownScreen(screen);
            liked = likes(screen);
        }
        AppHost.screen(screen);
        assertTrue(liked, liked.contains("French Burgundy Red"));
    }

    /** The visible text of the Like tab's list. */
    private static String likes(Activity screen) {
        for (Fragment fragment : ((UserPreferenceActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LikeFragment && fragment.getView() != null) {
                return AppHost.visibleText(fragment.getView());
            }
        }
        return "";
    }
}
