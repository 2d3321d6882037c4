/*
 * Base fragment that notes when the country or state preference changes. After its view is created
 * it registers a listener on the wine list preferences. The listener sets countryChanged for the
 * keys "pref_key_country" or "pref_key_state", and nothing in this class clears the flag.
 */
package com.soltator.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;

/**
 * Base fragment class that extends basic Android Fragment
 *
 */
public class BaseFragment extends Fragment {
    /**
     * Held in a field because SharedPreferences keeps only weak references to listeners; one
     * instance per fragment is reused on every registration.
     */
    private final CountryChangedListener countryChangedListener = new CountryChangedListener();
    public boolean countryChanged = false;

    /**
     * Creation callback
     *
     * @param savedInstanceState Bundle Arguments
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers on each view creation with the same listener instance, so recreating the view
        // adds no second listener.
        CoreApplication.instance.getWineListPreferences().registerOnSharedPreferenceChangeListener(this.countryChangedListener);
    }

    public final class CountryChangedListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences shared, String key) {
            // Any other key leaves the flag as it is.
            if ("pref_key_country".equals(key) || "pref_key_state".equals(key)) {
                BaseFragment.this.countryChanged = true;
            }
        }
    }
}
