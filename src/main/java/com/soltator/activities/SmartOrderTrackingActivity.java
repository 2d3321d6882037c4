/*
 * Shows when the current app session started, formatted as a timestamp, above a list filled by a
 * SectionInteractionsAdapter with spacing decoration between the items.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.ui.decoration.SpacingItemDecoration;
import feed.SectionInteractionsAdapter;

import soltator.web.app.R;

public class SmartOrderTrackingActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_order_tracking);

        TextView lastSessionLaunchTim = findViewById(R.id.last_app_session_launch_time);

        // The pattern has no zone, so the device's default time zone is used; Locale.US keeps the
        // digits ASCII on every device.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // DateFormat.format accepts either a Date or a Number of epoch milliseconds.
        String lastSessionTime = simpleDateFormat.format(CoreApplication.sessionLaunchTime);

        // MessageFormat puts the formatted string in place of {0} unchanged.
        lastSessionLaunchTim.setText(MessageFormat .format("Last session launch time: {0}", lastSessionTime));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        // The adapter takes no arguments, so the rows come from the adapter itself.
        SectionInteractionsAdapter adapter = new SectionInteractionsAdapter();
        recyclerView.setAdapter(adapter);
    }
}
