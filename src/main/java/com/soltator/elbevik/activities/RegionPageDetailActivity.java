/*
 * Region page screen whose behaviour comes entirely from its base class.
 */
package com.soltator.elbevik.activities;

import app.clicks.RegionPageDetailBaseActivity;

public class RegionPageDetailActivity extends RegionPageDetailBaseActivity {
}
