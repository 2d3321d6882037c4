package com.soltator.elbevik.activities;

import android.content.Context;
import android.content.Intent;

/** Builds the intents that one screen hands over to another. */
public final class ActivityFactory {
    private ActivityFactory() {
    }

    /** kind 1: the referral screen without the referral-code feature. */
    public static Intent createEvent(int kind, Context context) {
        if (kind == 1) {
            return new Intent(context, ReferralCodeActivity.class);
        }
        throw new IllegalArgumentException("Unknown kind " + kind);
    }
}
