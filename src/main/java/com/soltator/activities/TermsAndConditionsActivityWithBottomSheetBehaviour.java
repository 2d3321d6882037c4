/*
 * Shows the ARG_SUB_HEADING string extra in a padded TextView, with an up arrow in the action bar.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

/**
 * Shows the terms of an offer ("ARG_SUB_HEADING"); back closes it.
 */
public class TermsAndConditionsActivityWithBottomSheetBehaviour extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView text = new TextView(this);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // ScrollingMovementMethod lets long terms scroll inside the TextView, which is the whole
        // content view; a missing extra shows an empty view.
        text.setMovementMethod(new ScrollingMovementMethod());
        text.setText(getIntent().getStringExtra("ARG_SUB_HEADING"));
        setContentView(text);
    }
}
