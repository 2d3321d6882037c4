package com.soltator.activities;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.BaseApplication;

import backend.Backend;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home job: sign-in opens home on its market tab, whose bands list the wines that the backend
 * recommends to the user, and its super-card bands the cards the backend picks for the user; the
 * ship-to picker does not open by itself while the user has a ship-to country. Scrolled down, the
 * tab loads its bands in turn, with no background thread of the app failing.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMarketTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void homeMarketTabShowsTheWinesTheBackendRecommends() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        failOnCrash();
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        String wine = firstRecommended();

        // The wine of the card the backend picks from Anna's wish list.
        String cards = AppHost.get("v/9.0.0/supercards", BaseApplication.getSupervolleyPreferences().getString("oauth_token", null));
        String wished = null;
        for (JsonElement card : JsonParser.parseString(cards).getAsJsonObject().getAsJsonArray("cards")) {
            if ("BEST_FROM_YOUR_WISH_LIST".equals(card.getAsJsonObject().get("card_type").getAsString())) {
                wished = card.getAsJsonObject().getAsJsonObject("vintage").getAsJsonObject("wine").get("name").getAsString();
            }
        }

        String text = shownUntil(home, "Recommended for you, Anna", wine, "Best from your wish list", wished);
        assertTrue(text.contains("Recommended for you, Anna"));
        assertTrue(wine + " not in:\n" + text, text.contains(wine));
        assertTrue(wished + " not in:\n" + text, text.contains("Best from your wish list") && text.contains(wished));
        Intent opened = AppHost.started(home);
        assertNull(opened == null ? null : opened.getComponent().getClassName(), opened);
    }

    /**
     * A user in the US with no state chosen yet scrolls the market tab down to the backend's
     * number one wine card.
     */
    @Test
    public void marketTabOfAUserWithNoStateShowsTheNumberOneWine() throws Exception {
        AppHost.goOnline();
        // seed.json: iris (user 9) shops in the US and has no address, so no state.
        Intent launcher = AppHost.signIn("iris.novak@example.com", "Secret-iris-1");
        failOnCrash();
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        String headline = home.getString(com.soltator.elbevik.R.string.supercard_headline_number_one_wine);
        String text = shownUntil(home, headline);
        assertTrue(headline + " not in:\n" + text, text.contains(headline));
    }

    /**
     * The market tab scrolled down past its Explore something new band, whose style's wines load
     * in the background, to the bestsellers, with no background thread of the app failing.
     */
    @Test
    public void marketTabLoadsPastExploreSomethingNew() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signIn("grace.kim@example.com", "Secret-grace-1");
        failOnCrash();
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        String bestsellers = home.getString(soltator.web.app.R.string.bestsellers_title, "");
        String text = shownUntil(home, bestsellers);
        assertTrue(bestsellers + " not in:\n" + text, text.contains(bestsellers));
    }

    /** What the app's threads threw uncaught: on a phone, any of them ends the app. */
    static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    static void failOnCrash() {
        crashes.clear();
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            // but Firebase Sessions', whose service Robolectric binds with no binder behind it
            if (!thread.getName().startsWith("Firebase")) {
                crashes.add(error);
            }
            host.uncaughtException(thread, error);
        });
    }

    /** The wine the backend ranks first among Anna's recommendations. */
    static String firstRecommended() throws Exception {
        JsonArray vintages = JsonParser.parseString(AppHost.get("v/9.0.0/users/1/vintages/_recommendations?limit=20", null)).getAsJsonArray();
        return vintages.get(0).getAsJsonObject().getAsJsonObject("wine").get("name").getAsString();
    }

    /** The text the market list shows as it is scrolled down, until it has shown every needle. */
    static String shownUntil(Activity home, String... needles) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 300 && !Arrays.stream(needles).allMatch(n -> n != null && text.indexOf(n) >= 0); i++) {
            AppHost.idle();
            text.append(AppHost.visibleText(home.getWindow().getDecorView()));
            RecyclerView list = home.findViewById(soltator.web.app.R.id.market_list);
            if (i % 2 == 1 && list != null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
        }
        AppHost.screen(home);
        assertTrue("uncaught: " + crashes, crashes.isEmpty());
        return text.toString();
    }
}
