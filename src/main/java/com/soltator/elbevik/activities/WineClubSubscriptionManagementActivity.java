package com.soltator.elbevik.activities;

import app.clicks.AbstractWineClubSubscriptionActivity;

/**
 * Manages the user's wine club subscription; the screen lives in
 * WineClubSubscriptionManagementActivity2, AbstractWineClubSubscriptionActivity injects it.
 */
public final class WineClubSubscriptionManagementActivity extends AbstractWineClubSubscriptionActivity {
}
