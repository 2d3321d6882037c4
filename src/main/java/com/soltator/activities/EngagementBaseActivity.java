package com.soltator.activities;

import app.callbacks2.InjectedEngagementCardActivity;

/**
 * Base class for all activities that should show an
 * engagement card.
 */
public abstract class EngagementBaseActivity extends InjectedEngagementCardActivity {

}
