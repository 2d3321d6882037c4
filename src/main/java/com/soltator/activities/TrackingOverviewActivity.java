/*
 * Builds a debug screen in code: a switch bound to the tracking preference, a search field, and a
 * list of per-event counts read from AnalyticsTracker.counters when the screen opens. Changes to
 * the switch go to TrackingToggleListener. Each change of the search text filters the list's
 * adapter and is also passed to TrackingSearchListener, whose answer is returned to the
 * SearchView.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.callbacks2.TrackingSearchListener;
import app.callbacks2.TrackingToggleListener;

/**
 * Debug screen: a switch for analytics tracking ("pref_is_tracking_enabled"), and how often each
 * event was tracked in this session, filtered by the search field.
 */
public class TrackingOverviewActivity extends BaseActivity {

    /** The events logged so far; the search text filters it. */
    @SuppressWarnings("unchecked")
    public final app.tracking.EventLogAdapter eventLogAdapter =
            new app.tracking.EventLogAdapter(new ArrayList<>(app.tracking.EventLogAdapter.pendingEvents));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Tracking");
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        SwitchCompat toggle = new SwitchCompat(this);
        toggle.setText("Tracking enabled");
        // Tracking counts as on until the preference is stored, because the default here is true.
        toggle.setChecked(preferences.getBoolean("pref_is_tracking_enabled", true));
        toggle.setOnCheckedChangeListener(new TrackingToggleListener(this));
        root.addView(toggle);

        List<String> rows = new ArrayList<>();
        // The rows are a snapshot taken in onCreate, so events tracked while the screen is open do
        // not appear; each row reads as the key, a colon and the count, for example an event's
        // name followed by : 3.
        for (Object entry : AnalyticsTracker.counters.entrySet()) {
            Map.Entry<?, ?> counter = (Map.Entry<?, ?>) entry;
            rows.add(counter.getKey() + ": " + counter.getValue());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        SearchView search = new SearchView(this);
        // The event filter and the list both follow the search text.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            private final TrackingSearchListener tracking = new TrackingSearchListener(TrackingOverviewActivity.this);

            @Override
            public boolean onQueryTextSubmit(String query) {
                return tracking.onQueryTextSubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter's filter runs asynchronously and updates the list when it finishes;
                // the return value comes only from TrackingSearchListener.
                adapter.getFilter().filter(newText);
                return tracking.onQueryTextChange(newText);
            }
        });
        root.addView(search);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        // A height of 0 with weight 1 gives the list all the space left under the switch and the
        // search field.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }
}
