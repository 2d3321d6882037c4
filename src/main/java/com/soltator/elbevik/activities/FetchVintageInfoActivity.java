/*
 * Concrete activity that adds nothing to FetchVintageInfoBaseActivity and inherits all of its
 * behavior.
 */
package com.soltator.elbevik.activities;

import app.clicks.FetchVintageInfoBaseActivity;

public class FetchVintageInfoActivity extends FetchVintageInfoBaseActivity {
}
