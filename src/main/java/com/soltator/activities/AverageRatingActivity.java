package com.soltator.activities;

import app.callbacks2.AverageRatingActivityBase;

/**
 * Explains a wine's average rating; the screen lives in its base.
 */
public final class AverageRatingActivity extends AverageRatingActivityBase {
}
