package com.soltator.checkout.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.checkout.R;
import com.soltator.checkout.fragments.LocationPickerFragment;

/**
 * Shows the location picker over the whole screen; the picker reads its settings from this
 * activity's intent.
 */
public abstract class LocationPickerBaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        // After a restart the fragment manager brings the picker back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new LocationPickerFragment())
                    .commit();
        }
    }
}
