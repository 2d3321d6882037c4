package com.soltator.activities;

import app.callbacks2.InjectingTwitterAuthorizeActivity;

/**
 * Signs the user in to Twitter; the screen lives in TwitterAuthorizeBaseActivity.
 */
public final class TwitterAuthorizeActivity extends InjectingTwitterAuthorizeActivity {
}
