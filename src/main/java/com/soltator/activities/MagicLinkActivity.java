package com.soltator.activities;

import app.callbacks2.MagicLinkBaseActivity;

/**
 * Signs the user in from an e-mailed magic link; the screen lives in MagicLinkActivity2.
 */
public final class MagicLinkActivity extends MagicLinkBaseActivity {
}
