/*
 * Grape page activity inheriting all behaviour from GrapePageDetailBaseActivity, adding nothing.
 */
package com.soltator.elbevik.activities;

import app.clicks.GrapePageDetailBaseActivity;

public class GrapePageDetailActivity extends GrapePageDetailBaseActivity {

}
