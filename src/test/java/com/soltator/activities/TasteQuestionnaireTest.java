package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;

import backend.Backend;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The taste questionnaire job: a new user's own profile offers "Tell us what you like", which
 * opens the questionnaire; the favourite style, how often the other styles are drunk and a price
 * range are answered. The backend then holds the declared wine type shares and the price range's
 * signal, and the profile that the completion page opens, and the profile tab when back on it,
 * show them as the user's input without asking again what the user likes.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TasteQuestionnaireTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void answeringTheQuestionnaireDeclaresTheUsersWineTypes() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signUp("vera.holm@example.com", "Secret-vera-1", "Vera Holm");
        assertNotNull("sign-up opened no screen", launcher);
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        AppHost.stopCovered(home);
        long userId = CoreApplication.getCurrentUserId();

        FragmentActivity questionnaire = openQuestionnaire(home);

        // Red is the favourite; then white often, sparkling sometimes, rosé rarely, dessert and
        // fortified never.
        Fragment page = answer(questionnaire, null, TasteProfileQuestionnairePreferredStyleFragment.class, R.id.red);
        page = answer(questionnaire, page, TasteProfileQuestionnaireAlternativeStyleFragment.class, R.id.often);
        page = answer(questionnaire, page, TasteProfileQuestionnaireAlternativeStyleFragment.class, R.id.sometimes);
        page = answer(questionnaire, page, TasteProfileQuestionnaireAlternativeStyleFragment.class, R.id.rarely);
        page = answer(questionnaire, page, TasteProfileQuestionnaireAlternativeStyleFragment.class, R.id.never);
        page = answer(questionnaire, page, TasteProfileQuestionnaireAlternativeStyleFragment.class, R.id.never);
        View prices = waitForPage(questionnaire, page, TasteProfileQuestionnairePriceRangeFragment.class).getView();
        String min = ((TextView) prices.findViewById(R.id.price_range_min_value)).getText().toString();
        String max = ((TextView) prices.findViewById(R.id.price_range_max_value)).getText().toString();
        AppHost.screen(questionnaire);
        // The page asks its question and shows the range from its lowest price to its highest.
        TextView question = prices.findViewById(R.id.message);
        assertTrue("the price page asks nothing", question.isShown() && question.getText().length() > 0);
        View low = prices.findViewById(R.id.price_range_min_value);
        View high = prices.findViewById(R.id.price_range_max_value);
        assertTrue("the lowest price does not stand before the highest",
                low.getTop() == high.getTop() && low.getRight() <= high.getLeft());
        page = answer(questionnaire, page, TasteProfileQuestionnairePriceRangeFragment.class, R.id.confirm);
        Fragment complete = waitForPage(questionnaire, page, TasteProfileQuestionnaireCompleteFragment.class);
        AppHost.screen(questionnaire);

        // The backend holds the declared shares: red 7 of 14 (the rest of the whole), white 4,
        // sparkling 2, rosé 1, none for dessert (7) and fortified (24).
        Map<Long, Double> declared = new HashMap<>();
        for (int i = 0; i < 300 && declared.size() < 6; i++) {
            AppHost.idle();
            declared.clear();
            try {
                JsonElement profile = AppHost.getAs("vera.holm@example.com", "Secret-vera-1", "users/" + userId + "/wine_preferences");
                for (JsonElement type : profile.getAsJsonObject().getAsJsonArray("wine_types")) {
                    JsonObject t = type.getAsJsonObject();
                    assertEquals("DECLARED", t.get("type_of").getAsString());
                    declared.put(t.get("object_id").getAsLong(), t.getAsJsonObject("details").get("ratio").getAsDouble());
                }
            } catch (java.io.FileNotFoundException none) {
                // Not sent yet.
            }
        }
        assertEquals(declared.toString(), 6, declared.size());
        assertEquals(0.5, declared.get(1L), 0.001);
        assertEquals(4 / 14.0, declared.get(2L), 0.001);
        assertEquals(2 / 14.0, declared.get(3L), 0.001);
        assertEquals(1 / 14.0, declared.get(4L), 0.001);
        assertEquals(0.0, declared.get(7L), 0.001);

        // The price range went out as the user's price signal, with the bounds the slider showed.
        JsonObject price = null;
        for (int i = 0; i < 300 && price == null; i++) {
            AppHost.idle();
            for (JsonElement signal : AppHost.getAs("vera.holm@example.com", "Secret-vera-1", "signals").getAsJsonArray()) {
                if ("UWP_WINE_PRICE".equals(signal.getAsJsonObject().get("type_name").getAsString())) {
                    price = signal.getAsJsonObject();
                }
            }
        }
        assertNotNull("no price signal", price);
        assertEquals(userId, price.get("object_id").getAsLong());
        JsonObject range = price.getAsJsonObject("metadata");
        assertEquals(price + " " + min + "-" + max, min.replaceAll("\\D", ""), range.get("lower_limit").getAsString());
        assertEquals(price + " " + min + "-" + max, max.replaceAll("\\D", ""), range.get("upper_limit").getAsString());

        // The completion page's picture opens the user's profile, whose taste card lists the
        // declared types as the user's input.
        View picture = complete.getView().findViewById(R.id.user_profile_image);
        AppHost.tap(picture);
        Activity profile = AppHost.open(AppHost.waitForStart(questionnaire));
        String text = "";
        for (int i = 0; i < 300 && !(text.contains("Based on your input") && text.contains("Rose wine")); i++) {
            AppHost.idle();
            shownIn(profile.getWindow().getDecorView(), R.id.recycler_view_wine_type, i);
            text = AppHost.visibleText(profile.getWindow().getDecorView());
        }
        AppHost.screen(profile);
        // Declared types are listed by share, without percentages; styles never drunk are left out.
        assertTrue(text, text.contains("Based on your input") && text.matches("(?s).*Red wine\nWhite wine\nSparkling wine\nRose wine\n.*"));
        assertTrue(text, !text.contains("Dessert wine") && !text.contains("Fortified wine"));
        // Answered: the profile no longer asks to tell what the user likes.
        assertTrue(text, !text.contains("Tell us what you like"));

        // Back on the own profile tab, its taste card shows the answers without the prompt.
        AppHost.close(profile);
        AppHost.close(questionnaire);
        AppHost.back(home);
        text = "";
        for (int i = 0; i < 300 && !text.contains("Based on your input"); i++) {
            AppHost.idle();
            shownIn(home.getWindow().getDecorView(), R.id.text_based_on, i);
            text = AppHost.visibleText(home.getWindow().getDecorView());
        }
        AppHost.screen(home);
        assertTrue(text, text.contains("Based on your input") && !text.contains("Tell us what you like"));
    }

    /**
     * On the own profile of a user with no ratings, the taste profile card's prompt "Tell us what
     * you like" opens the questionnaire. The profile tab shows it below the screen's edge: the
     * user drags the profile up until it shows.
     */
    static FragmentActivity openQuestionnaire(Activity home) throws Exception {
        AppHost.tap(((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).view);
        View cards = AppHost.waitForView(home, R.id.profile_cards);
        AppHost.screen(home);
        View tellUs = null;
        for (int i = 0; i < 100 && !onScreen(tellUs); i++) {
            AppHost.dragUp(cards, 120);
            tellUs = AppHost.shown(home.getWindow().getDecorView(), R.id.tell_us_what_you_like);
        }
        AppHost.screen(home);
        assertNotNull("no Tell us what you like on the profile: " + AppHost.visibleText(home.getWindow().getDecorView()), tellUs);
        assertTrue("Tell us what you like stays below the screen", onScreen(tellUs));
        AppHost.tap(tellUs);
        FragmentActivity questionnaire = (FragmentActivity) AppHost.open(AppHost.waitForStart(home));
        assertEquals(TasteProfileQuestionnaireActivity.class, questionnaire.getClass());
        AppHost.stopCovered(questionnaire);
        return questionnaire;
    }

    /** Whether the view lies whole within its window. */
    static boolean onScreen(View view) {
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        return at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight();
    }

    /** Waits for the questionnaire's next page of the class, taps the view, lets its pulse end. */
    static Fragment answer(FragmentActivity questionnaire, Fragment previous, Class<? extends Fragment> type, int id) throws Exception {
        Fragment page = waitForPage(questionnaire, previous, type);
        View choice = page.getView().findViewById(id);
        for (int i = 0; i < 300 && !choice.hasOnClickListeners(); i++) {
            AppHost.idle();
        }
        AppHost.tap(choice);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        AppHost.idle();
        return page;
    }

    static Fragment waitForPage(FragmentActivity questionnaire, Fragment previous, Class<? extends Fragment> type) throws Exception {
        Fragment page = null;
        for (int i = 0; i < 300; i++) {
            page = questionnaire.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (page != previous && type.isInstance(page) && page.getView() != null) {
                return page;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppHost.idle();
        }
        throw new AssertionError("no " + type.getSimpleName() + " page, but " + page);
    }

    /** The shown view with the id in the screen's lists, which are scrolled a step on while it is not. */
    static View shownIn(View view, int id, int step) {
        View found = AppHost.shown(view, id);
        if (found != null) {
            return found;
        }
        // A pager's own list is left alone: scrolling it would change the tab.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && view.isShown()
                && !(view.getParent() instanceof ViewPager2)) {
            RecyclerView list = (RecyclerView) view;
            list.scrollToPosition(step % Math.max(1, list.getAdapter().getItemCount()));
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found = shownIn(((android.view.ViewGroup) view).getChildAt(i), id, step);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
