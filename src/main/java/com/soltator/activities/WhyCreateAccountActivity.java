/*
 * Builds a screen for guests in code: a title, an explanation, a line about scanned wines and a
 * create-account button. onCreate hands the button's clicks to DispatchingClickListener and tracks
 * GUEST_BENEFITS_SHOW each time it runs, so a recreation counts again. onResume runs
 * WhyCreateAccountViewsUpdater every time the screen comes back to the front, so whatever the
 * updater sets on the views is refreshed on each return.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.callbacks2.WhyCreateAccountViewsUpdater;
import app.ui2.DispatchingClickListener;
import soltator.web.app.R;

/**
 * Tells a guest what an account keeps for them (their scanned wines among it, when they have
 * some) and offers to create one.
 */
public class WhyCreateAccountActivity extends BaseActivity {

    /** The views of the screen, built in code. */
    public static final class Binding {
        public final LinearLayout root;
        public final TextView scannedWinesView;
        public final Button createButton;

        Binding(WhyCreateAccountActivity activity) {
            root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            // 16 dp in pixels, used on all sides of the root and above and below the explanation.
            int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            TextView titleView = new TextView(activity);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextAppearance(R.style.TextAppearance_AppCompat_Title);
            titleView.setText(R.string.guest_account_alert_title);
            root.addView(titleView);
            TextView explanationView = new TextView(activity);
            explanationView.setGravity(Gravity.CENTER);
            explanationView.setPadding(0, pad, 0, pad);
            explanationView.setText(R.string.guest_user_warning_message);
            root.addView(explanationView);
            scannedWinesView = new TextView(activity);
            // A fixed English string rather than a resource; the view is added visible, and any
            // later change to it is left to the updater run in onResume.
            scannedWinesView.setText("Keep the wines you scanned");
            root.addView(scannedWinesView);
            createButton = new Button(activity);
            createButton.setText("Create account");
            root.addView(createButton);
        }
    }

    public Binding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding = new Binding(this);
        setContentView(binding.root);
        // The button's click handling lives in DispatchingClickListener, which is given this
        // activity.
        binding.createButton.setOnClickListener(new DispatchingClickListener(this, 7));
        tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.GUEST_BENEFITS_SHOW);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new updater runs on every resume, including the first one right after onCreate.
        new WhyCreateAccountViewsUpdater(this).update();
    }
}
