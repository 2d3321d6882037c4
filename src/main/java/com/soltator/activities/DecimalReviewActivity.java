package com.soltator.activities;

import app.callbacks2.DecimalReviewBase;

/**
 * Rates a wine with a decimal rating; the screen lives in ReviewBaseActivity.
 */
public final class DecimalReviewActivity extends DecimalReviewBase {
}
