package com.soltator.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.settings.SettingsBaseActivity;
import app.settings.SettingsFragment;

import com.soltator.dialogfragments.SignOutDialogFragment;

/**
 * The app's settings. Opened from a "soltator:...?settings=screen" link, the link goes on to the
 * settings fragment, which opens that screen. A nested screen (a notification group's switches)
 * shows in the settings fragment, and back returns to the screen it was opened from.
 */
public final class SettingsActivity extends SettingsBaseActivity implements SignOutDialogFragment.SignOutCallbacks,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    public static final String FRAGMENT_TAG = "settings";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new SettingsFragment();
            Bundle args = new Bundle();
            if (getIntent().getData() != null) {
                args.putString("settings", getIntent().getData().getQueryParameter("settings"));
            }
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen screen) {
        PreferenceScreen from = caller.getPreferenceScreen();
        caller.setPreferenceScreen(screen);
        getOnBackPressedDispatcher().addCallback(caller, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                caller.setPreferenceScreen(from);
                remove();
            }
        });
        return true;
    }

    /** "Sign out" confirmed: LogoutActivity ends the session, clears the user's data and restarts the app. */
    @Override
    public void onSignOut(boolean exedTime) {
        startActivity(new Intent(this, LogoutActivity.class));
        finish();
    }

    @Override
    public void onSignOutDismissed() {
    }
}
