package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.settings.RateReminderSettingsFragment;
import com.soltator.settings.SettingsActivity;

import app.navigation.ActivityIntents;
import app.settings.RatingReminderInterval;
import app.settings.RatingReminderManager;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rating reminder's settings: the signed-in user opens settings, then "Rating reminder", and
 * picks "After 2 hours"; the app's reminder manager then reads that interval from the app's
 * preferences, and the screen opened again shows it chosen.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RatingReminderTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theReminderIntervalPickedInSettingsIsTheOneTheAppReads() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        Activity settings = AppHost.open(new ActivityIntents().createProfileIntent(home));
        assertEquals(SettingsActivity.class, settings.getClass());
        // Nothing chosen yet: the reminder comes after 24 hours.
        assertEquals(RatingReminderInterval.TWENTYFOUR_HOURS, chosen());

        AppHost.clickRow(settings, "Rating reminder");
        AppHost.screen(settings);
        AppHost.clickRow(settings, "After 2 hours");
        assertEquals(RatingReminderInterval.TWO_HOURS, chosen());

        // Picking closes the reminder screen; opened again, it shows the choice.
        AppHost.clickRow(settings, "Rating reminder");
        Fragment shown = ((FragmentActivity) settings).getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue("no rating reminder screen: " + shown, shown instanceof RateReminderSettingsFragment);
        AppHost.screen(settings);
        assertTrue(((CheckBoxPreference) ((RateReminderSettingsFragment) shown)
                .findPreference(RatingReminderInterval.TWO_HOURS.prefKey)).isChecked());
    }

    /** The interval as the app's reminder manager reads it when it schedules a reminder. */
    private static RatingReminderInterval chosen() {
        return RatingReminderInterval.values()[RatingReminderManager.instance.preferences.getInt(
                "pref_key_rating_reminder", RatingReminderInterval.TWENTYFOUR_HOURS.ordinal())];
    }
}
