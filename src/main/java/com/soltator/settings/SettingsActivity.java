package com.soltator.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.settings.SettingsBaseActivity;
import app.settings.SettingsFragment;

import com.soltator.dialogfragments.SignOutDialogFragment;

/**
 * The app's settings. Opened from a "soltator:...?settings=screen" link, the link goes on to the
 * settings fragment, which opens that screen. Nested screens go on the back stack.
 */
public final class SettingsActivity extends SettingsBaseActivity implements SignOutDialogFragment.SignOutCallbacks {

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
