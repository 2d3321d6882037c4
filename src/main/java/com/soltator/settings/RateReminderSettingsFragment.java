/*
 * Settings screen that picks how often the rating reminder fires, shown as one checkbox per
 * RatingReminderInterval. The choice is stored as the enum ordinal under pref_key_rating_reminder,
 * reported to analytics, and then the screen returns RESULT_OK and goes back.
 */
package com.soltator.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.analytics.AnalyticsTracker;

import app.settings.RatingReminderInterval;

import soltator.web.app.R;

public class RateReminderSettingsFragment extends PreferenceFragmentCompat {
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager preferenceManager = getPreferenceManager();
        // Name and mode are set before the preferences are inflated and read, so every preference
        // here uses this file.
        preferenceManager.setSharedPreferencesName("wine_list");
        preferenceManager.setSharedPreferencesMode(android.content.Context.MODE_PRIVATE);
        final SharedPreferences sharedPreferences = preferenceManager.getSharedPreferences();
        addPreferencesFromResource(R.xml.preferences_rate_reminder);
        SharedPreferences sharedPreferences2 = getPreferenceManager().getSharedPreferences();
        // With nothing stored, the default is the ordinal of TWENTYFOUR_HOURS. The stored int
        // indexes values() directly.
        int values = RatingReminderInterval.TWENTYFOUR_HOURS.ordinal();
        int i = sharedPreferences2.getInt("pref_key_rating_reminder", values);
        // Captured once, so the Previous option reported below is the value from when the screen
        // was created.
        final RatingReminderInterval ratingReminderInterval = RatingReminderInterval.values()[i];
        final Preference.OnPreferenceClickListener reminderClickListener = new Preference.OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                final CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
                // The checkbox has already toggled when this runs, so unchecked means the user
                // tapped the option that was already selected. Re-checking it in the else branch
                // keeps one option selected.
                if (checkBoxPreference.isChecked()) {
                    // This stays TWENTYFOUR_HOURS only if the clicked preference is not found on
                    // the screen.
                    RatingReminderInterval chosenInterval = RatingReminderInterval.TWENTYFOUR_HOURS;
                    int preferenceCount = getPreferenceScreen().getPreferenceCount();
                    // A position on the screen maps to the enum constant with the same ordinal,
                    // which matches the order the loop below adds the checkboxes. Every other
                    // checkbox is cleared.
                    for (int i = 0; i < preferenceCount; i++) {
                        CheckBoxPreference otherPreference = (CheckBoxPreference) getPreferenceScreen().getPreference(i);
                        if (otherPreference == preference) {
                            chosenInterval = RatingReminderInterval.values()[i];
                        } else {
                            otherPreference.setChecked(false);
                        }
                    }
                    sharedPreferences.edit().putInt("pref_key_rating_reminder", chosenInterval.ordinal()).apply();
                    // The durations go to analytics as longs taken from durationMillis. Choosing
                    // NEVER also logs the disabled event.
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.APP_UPDATED_REMINDER_SETUP, "App Version Upgraded", "2024.28.0", "Time Setting Chosen", Long.valueOf(chosenInterval.durationMillis));
                    if (RatingReminderInterval.NEVER.equals(chosenInterval)) {
                        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.APP_UPDATED_REMINDER_NOTIFICATION_DISABLED, "App Version Upgraded", "2024.28.0", "Time Setting Chosen", Long.valueOf(chosenInterval.durationMillis));
                    }
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.SETTINGS_RATING_REMINDER_CHANGED, "Previous option", Long.valueOf(ratingReminderInterval.durationMillis), "Chosen option", Long.valueOf(chosenInterval.durationMillis));
                    // RESULT_OK is set before leaving, so the caller sees the change.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().onBackPressed();
                } else {
                    checkBoxPreference.setChecked(true);
                }
                return true;
            }
        };
        for (RatingReminderInterval ratingReminderInterval2 : RatingReminderInterval.values()) {
            CheckBoxPreference checkBoxPreference = new CheckBoxPreference(getContext(), null);
            checkBoxPreference.setTitle(ratingReminderInterval2.titleRes);
            Integer num = ratingReminderInterval2.descriptionRes;
            if (num != null) {
                checkBoxPreference.setSummary(checkBoxPreference.getContext().getString(num.intValue()));
            }
            checkBoxPreference.setKey(ratingReminderInterval2.prefKey);
            checkBoxPreference.setWidgetLayoutResource(R.layout.my_preference_widget_privacy_checkbox);
            checkBoxPreference.setLayoutResource(R.layout.my_custom_preference_material);
            getPreferenceScreen().addPreference(checkBoxPreference);
            checkBoxPreference.setOnPreferenceClickListener(reminderClickListener);
            checkBoxPreference.setChecked(ratingReminderInterval2 == ratingReminderInterval);
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Removes the divider lines between the reminder rows.
        setDivider(null);
    }
}
