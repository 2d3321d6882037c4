package com.soltator.activities;

import android.view.View;

/**
 * This class holds no state. ShowProfileImageActivity creates one instance per screen for its
 * card.
 */
public final class ProfileCardClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Consumes clicks on the card so they don't reach the background listener that closes the screen.
    }
}
