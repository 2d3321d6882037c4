/*
 * Style page activity that inherits all its behaviour from InjectableStyleDetailActivity.
 */
package com.soltator.elbevik.activities;

import app.clicks.InjectableStyleDetailActivity;

public class StylePageDetailActivity extends InjectableStyleDetailActivity {
    public static final int DEFAULT_ID = 0;
}
