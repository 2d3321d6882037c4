package com.soltator.elbevik.activities;

import android.content.Context;
import android.content.Intent;

import app.navigation.ActivityIntents;

/** Builds the intents that one screen hands over to another. */
public final class ActivityFactory {
    private ActivityFactory() {
    }

    /** kind 1: home's first tab, for a user without the referral-code feature. */
    public static Intent createEvent(int kind, Context context) {
        if (kind == 1) {
            return new ActivityIntents().createTabIntent(1, context);
        }
        throw new IllegalArgumentException("Unknown kind " + kind);
    }
}
