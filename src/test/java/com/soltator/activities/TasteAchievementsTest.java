/*
 * Signs in as anna, waits for the reference data, then opens user 2's profile from a deep link and
 * idles up to 300 steps, scrolling every shown list, until the taste card with the country top-ten
 * heading appears. It then asks the backend for user 2's wine styles and keeps those ranked 1 to
 * 10 in the country. It checks that the card's count gives that number through the plural text.
 * Tapping the count must open the achievements list, which has to show every kept name. The lists
 * helper gathers the shown RecyclerViews that the polling loop scrolls.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.profile.TasteProfileAchievementsListActivity;
import com.soltator.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * Another user's achievements: their profile's taste card names the styles in which they rank
 * among the top ten of their country; its count opens the list of those styles.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TasteAchievementsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void anotherUsersTopTenStylesOpenFromTheirProfile() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        AppHost.stopCovered(null);
        // Up to 100 idle steps; the test goes on even if the data has not loaded by then, and
        // later waits catch the gap.
        for (int i = 0; i < 100 && !AppHost.serverDataLoaded(); i++) {
            AppHost.idle();
        }
        // seed.json: wine-hiking (user 2, United States) rated wines of five styles.
        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=2"), UserProfileActivity.class);
        String heading = profile.getString(R.string.top_ten_in_heading, "United States");
        View count = null;
        for (int i = 0; i < 300 && count == null; i++) {
            AppHost.idle();
            for (RecyclerView list : lists(profile.getWindow().getDecorView(), new ArrayList<>())) {
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    // A RecyclerView binds only rows near its window, so each list is walked
                    // through its positions, each held for five idle steps, wrapping at the end:
                    // with 4 items, step 12 scrolls to position 2.
                    list.scrollToPosition((i / 5) % list.getAdapter().getItemCount());
                }
            }
            View card = AppHost.shown(profile.getWindow().getDecorView(), R.id.view_achievement_country_top);
            if (card != null && AppHost.visibleText(card).contains(heading)) {
                count = card.findViewById(R.id.tv_styles_count);
            }
        }
        AppHost.screen(profile);
        assertNotNull("no top-ten card on the profile", count);

        // The styles in which the backend ranks wine-hiking among the top ten of the United States.
        List<String> top = new ArrayList<>();
        for (JsonElement e : AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "users/2/wine-styles").getAsJsonArray()) {
            JsonObject style = e.getAsJsonObject();
            int rank = style.getAsJsonObject("rankings").getAsJsonObject("country").get("current_rank").getAsInt();
            // A rank of zero or below is left out, as is any rank above 10.
            if (rank > 0 && rank <= 10) {
                top.add(style.getAsJsonObject("wine_style").get("name").getAsString());
            }
        }
        assertFalse(top.isEmpty());
        String styles = profile.getResources().getQuantityString(R.plurals.x_styles, top.size(), top.size());
        // The plural text is looked for in the count's parent, not in the count alone, and a
        // failure reports the parent's whole visible text.
        assertTrue(AppHost.visibleText((View) count.getParent()), AppHost.visibleText((View) count.getParent()).contains(styles));

        AppHost.tap(count);
        Activity list = AppHost.open(AppHost.waitForStart(profile));
        assertEquals(TasteProfileAchievementsListActivity.class, list.getClass());
        String text = "";
        // The text starts empty, so at least one idle step runs; the loop ends once every kept
        // name is shown or after 300 steps.
        for (int i = 0; i < 300 && !top.stream().allMatch(text::contains); i++) {
            AppHost.idle();
            text = AppHost.visibleText(list.getWindow().getDecorView());
        }
        AppHost.screen(list);
        for (String name : top) {
            assertTrue(text, text.contains(name));
        }
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView && view.isShown()) {
            found.add((RecyclerView) view);
        }
        // A RecyclerView's children are not searched, so a list nested in another list's rows is
        // never collected or scrolled.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
