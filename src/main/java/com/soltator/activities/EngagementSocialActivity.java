/*
 * Concrete activity class adding nothing to EngagementSocialActivityBase.
 */
package com.soltator.activities;

import app.callbacks2.EngagementSocialActivityBase;

public class EngagementSocialActivity extends EngagementSocialActivityBase {

}
