package com.soltator.activities;

import app.callbacks2.CompareWinesActivityBase;

/**
 * Compares wines side by side; the screen lives in QuickCompareActivity.
 */
public final class CompareWinesActivity extends CompareWinesActivityBase {
}
