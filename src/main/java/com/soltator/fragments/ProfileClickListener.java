/*
 * Handles a tap on the user's own profile entry. Users with a personal email go to premium
 * sign-up; everyone else goes to the guest sign-in and sign-up screen, flagged as an anonymous
 * user.
 */
package com.soltator.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.defaults.UserHelper;

import app.di2.DebouncedClickListener;

public final class ProfileClickListener extends DebouncedClickListener {
    public final ProfileAdapter host;

    public ProfileClickListener(ProfileAdapter host) {
        this.host = host;
    }

    @Override
    public final void onSingleClick(View view) {
        final Context context = view.getContext();

        if (UserHelper.hasPersonalEmail()) {
            ProfileAdapter.startPremiumSignUp(host, "own profile");
        } else {
            Intent intent = new Intent();
            intent.putExtra("IS_ANONYMOUS_USER_SISU", true);
            // The activity is named by a string, so renaming that class is not caught at compile
            // time.
            intent.setClassName(context, "com.soltator.activities.GuestUserSiSuActivity");
            context.startActivity(intent);
        }
    }
}
