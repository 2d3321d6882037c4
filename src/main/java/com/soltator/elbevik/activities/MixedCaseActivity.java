/*
 * Activity inheriting all behaviour from MixedCaseBaseActivity, adding nothing of its own.
 */
package com.soltator.elbevik.activities;

import app.clicks.MixedCaseBaseActivity;

public class MixedCaseActivity extends MixedCaseBaseActivity {

}
