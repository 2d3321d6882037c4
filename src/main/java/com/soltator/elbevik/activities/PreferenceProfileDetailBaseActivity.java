package com.soltator.elbevik.activities;

import app.clicks.PreferenceProfileDetailBase;

/**
 * Base activity for displaying a preference profile detail screen.
 */
public abstract class PreferenceProfileDetailBaseActivity extends PreferenceProfileDetailBase {
}
