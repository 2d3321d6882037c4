/*
 * Concrete referral code screen; all behaviour comes from ReferralCodeBaseActivity.
 */
package com.soltator.elbevik.activities;

import app.clicks.ReferralCodeBaseActivity;

public class ReferralCodeActivity extends ReferralCodeBaseActivity {
}
