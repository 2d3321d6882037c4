/*
 * Explains how likes and dislikes shape the suggestions, with an OK button whose listener gets the
 * action event, type name and section read from the intent extras. Missing extras are tolerated:
 * the action event falls back to MARKET_ONBOARDING_ACTION, and the show event is tracked only when
 * one was passed.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;

import app.analytics.AnalyticsTracker;
import app.clicks.ExplainerClickListener;
import browse.BrowseSection;

/**
 * Explains what liking or disliking a style, region or grape does: the wines offered change. The
 * screen that opened it passes its tracking names ("TRACKING_EVENT_SHOW", "TRACKING_EVENT_ACTION",
 * "TRACKING_TYPE_NAME") and "SEARCH_TYPE".
 */
public class TasteProfileSearchSignalExplainerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.AnalyticsEvent showEvent = (AnalyticsTracker.AnalyticsEvent) getIntent().getSerializableExtra("TRACKING_EVENT_SHOW");
        AnalyticsTracker.AnalyticsEvent actionEvent = (AnalyticsTracker.AnalyticsEvent) getIntent().getSerializableExtra("TRACKING_EVENT_ACTION");
        String typeName = getIntent().getStringExtra("TRACKING_TYPE_NAME");
        BrowseSection tab = (BrowseSection) getIntent().getSerializableExtra("SEARCH_TYPE");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("What you like and dislike decides which wines we suggest to you.");
        root.addView(text);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new ExplainerClickListener(this,
                actionEvent != null ? actionEvent : AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, typeName, tab));
        root.addView(ok);
        setContentView(root);
        if (showEvent != null) {
            // A missing type name is tracked as an empty string.
            analyticsTracker.trackEvent(showEvent, "Type", typeName != null ? typeName : "", "Page", "Explainer");
        }
    }
}
