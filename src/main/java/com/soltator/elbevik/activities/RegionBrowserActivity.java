/*
 * Concrete region browser screen; all behaviour comes from RegionBrowserBaseActivity.
 */
package com.soltator.elbevik.activities;

import app.clicks.RegionBrowserBaseActivity;

public class RegionBrowserActivity extends RegionBrowserBaseActivity {
}
