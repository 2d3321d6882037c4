/*
 * Checks that a shipping destination chosen in settings reaches both the app's stored preferences
 * and the backend's user record. Each of the two tests signs in, opens settings and taps the
 * destination row. It then finds the country or state list as a child fragment of the settings
 * fragment and waits for its rows before tapping one. The preference write, the backend update and
 * the wine page all settle asynchronously, so each check polls with up to 300 idles before it
 * asserts. The helpers hold the list tap, the read of the stored country and the scrolling capture
 * of page text.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.CoreApplication;
import com.soltator.dialogfragments.SelectCountryAndStateWithSearchDialogFragment;
import com.soltator.settings.SettingsActivity;

import app.navigation.ActivityIntents;
import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The shipping destination job: in settings the user opens "Your shipping destination" and picks
 * France in the country list; the app keeps France as the country it shops in and the backend holds
 * it as her address's country, and a wine's page then offers the wine from the merchant shipping to
 * France, in euros.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShippingDestinationTest {

    /**
     * Runs once for the class; both tests sign in as the same seeded user against this backend.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void franceChosenInSettingsShowsTheFrenchMerchantsPrices() throws Exception {
        AppHost.goOnline();
        // seed.json: anna (user 1) ships to the US; vintage 3 is sold by Cellar Door Wines (US, in
        // dollars) and by Vin de Paris (ships to France, in euros).
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        // This is the baseline before any choice, so a later "fr" proves the pick changed the
        // stored country.
        assertEquals("us", country());

        // The profile intent opens SettingsActivity here, as the next assertion checks.
        Activity settings = AppHost.open(new ActivityIntents().createProfileIntent(home));
        assertEquals(SettingsActivity.class, settings.getClass());
        AppHost.clickRow(settings, "Your shipping destination");
        Fragment shown = null;
        // The list is nested: the settings activity holds a fragment under FRAGMENT_TAG, and the
        // list sits in that fragment's child manager. The outer fragment must already exist,
        // because its lookup result is dereferenced directly.
        for (int i = 0; i < 300 && shown == null; i++) {
            AppHost.idle();
            shown = ((FragmentActivity) settings).getSupportFragmentManager()
                    .findFragmentByTag(SettingsActivity.FRAGMENT_TAG).getChildFragmentManager().findFragmentByTag("shipping_destination");
        }
        assertTrue("no country list opened", shown instanceof SelectCountryAndStateWithSearchDialogFragment);
        RecyclerView countries = ((SelectCountryAndStateWithSearchDialogFragment) shown).getBinding().rvCountriesOrStates;
        View france = null;
        // AppHost.row gives null until a row showing the text has been bound, so the loop keeps
        // idling.
        for (int i = 0; i < 300 && france == null; i++) {
            AppHost.idle();
            france = countries.getAdapter() == null ? null : AppHost.row(countries, "France");
        }
        assertNotNull("France is not in the country list", france);
        AppHost.tap(france);
        // The preference is written some time after the tap, so the loop polls until it reads
        // "fr".
        for (int i = 0; i < 300 && !"fr".equals(country()); i++) {
            AppHost.idle();
        }
        assertEquals("fr", country());
        AppHost.idle();
        AppHost.screen(settings);
        // The settings row shows its label and the chosen country as two lines of the visible
        // text.
        assertTrue(AppHost.visibleText(settings.getWindow().getDecorView()).contains("Your shipping destination\nFrance"));
        String held = "";
        // The backend update is asynchronous too. held starts empty, so the user record is fetched
        // at least once, and then until its address country reads "fr".
        for (int i = 0; i < 300 && !held.equals("fr"); i++) {
            AppHost.idle();
            held = AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.0/users/1")
                    .getAsJsonObject().getAsJsonObject("address").get("country").getAsString();
        }
        assertEquals("fr", held);

        // With France chosen, the wine page is expected to list only the merchant that ships
        // there.
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=3"), VintageDetailsActivity.class);
        String text = shownUntil(page, "Vin de Paris");
        assertTrue("the wine page offers no French merchant:\n" + text, text.contains("Vin de Paris") && text.contains("€"));
        // shownUntil gathers text from every scroll position, so this absence check covers all
        // that the page showed, not only the last screen.
        assertFalse(text, text.contains("Cellar Door Wines"));
    }

    @Test
    public void unitedStatesAsksForTheStateWhichTheBackendHolds() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        Activity settings = AppHost.open(new ActivityIntents().createProfileIntent(home));
        AppHost.clickRow(settings, "Your shipping destination");
        // Choosing the United States is followed by a second list, for the state, under its own
        // tag; pick waits for that list to appear.
        pick(settings, "shipping_destination", "United States");
        // seed.json: anna's address is in California; Texas replaces it.
        pick(settings, "shipping_state", "Texas");
        // The state is kept in the same preferences as the country, under its own key, and is
        // written asynchronously like the country.
        for (int i = 0; i < 300 && !"TX".equals(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)); i++) {
            AppHost.idle();
        }
        // The country stays "us" after the state pick.
        assertEquals("us", country());
        String held = "";
        for (int i = 0; i < 300 && !held.equals("TX"); i++) {
            AppHost.idle();
            held = AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.0/users/1")
                    .getAsJsonObject().getAsJsonObject("address").get("state").getAsString();
        }
        assertEquals("TX", held);
        AppHost.screen(settings);
    }

    /** Taps the row of this text in the settings' country or state list shown under the tag. */
    private static void pick(Activity settings, String tag, String text) throws Exception {
        Fragment shown = null;
        // The lookup is nested the same way as in the first test; the tag selects whether the
        // country list or the state list is found.
        for (int i = 0; i < 300 && shown == null; i++) {
            AppHost.idle();
            shown = ((FragmentActivity) settings).getSupportFragmentManager()
                    .findFragmentByTag(SettingsActivity.FRAGMENT_TAG).getChildFragmentManager().findFragmentByTag(tag);
        }
        assertTrue("no list opened: " + tag, shown instanceof SelectCountryAndStateWithSearchDialogFragment);
        RecyclerView list = ((SelectCountryAndStateWithSearchDialogFragment) shown).getBinding().rvCountriesOrStates;
        View row = null;
        for (int i = 0; i < 300 && row == null; i++) {
            AppHost.idle();
            // A list whose adapter has zero items counts as not loaded yet, so a state list that
            // is still empty is not searched.
            row = list.getAdapter() == null || list.getAdapter().getItemCount() == 0 ? null : AppHost.row(list, text);
        }
        assertNotNull(text + " is not in the list " + tag, row);
        AppHost.tap(row);
    }

    /**
     * Returns null when no country has been stored.
     */
    private static String country() {
        return CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
    }

    /** The text the wine page shows as its list is scrolled down, until it has shown the needle. */
    private static String shownUntil(Activity page, String needle) throws Exception {
        StringBuilder text = new StringBuilder();
        // The page must be a HomeActivity3, whose binding holds the list of sections.
        RecyclerView list = ((HomeActivity3) page).binding.recyclerView;
        // Each pass scrolls to position i modulo the item count, so rows below the screen get
        // bound and their text captured. For example, with 5 items, passes 0 to 6 scroll to 0, 1,
        // 2, 3, 4, 0, 1. Math.max(1, ...) keeps an empty list from causing a modulo by zero.
        for (int i = 0; i < 300 && text.indexOf(needle) < 0; i++) {
            AppHost.idle();
            if (list.getAdapter() != null) {
                list.scrollToPosition(i % Math.max(1, list.getAdapter().getItemCount()));
            }
            AppHost.idle();
            // Text is appended rather than replaced, so the result is everything seen across
            // passes, repeats included.
            text.append(AppHost.visibleText(page.getWindow().getDecorView()));
        }
        AppHost.screen(page);
        return text.toString();
    }
}
