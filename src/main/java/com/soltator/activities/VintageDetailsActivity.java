package com.soltator.activities;

import app.callbacks2.VintageDetailsInjectableActivity;

/**
 * Activity for showing the Vintage details.
 */
public class VintageDetailsActivity extends VintageDetailsInjectableActivity {
}
