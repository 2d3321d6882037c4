/*
 * Shows the ad modes as radio buttons, with the stored mode checked. applyAdsSettings writes the
 * checked mode back to the shared preferences, and AdsTestingCheckListener gets this activity when
 * the check changes.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.callbacks2.AdsTestingCheckListener;

/**
 * Debug screen: which ads the app asks for, stored under "pref_ads_testing_mode": the real ones,
 * the ad networks' test ads, or none.
 */
public class AdsTestingActivity extends BaseActivity {

    public static final String PREF_ADS_TESTING_MODE = "pref_ads_testing_mode";
    /**
     * The order matters: a button's id is its index plus one, and "live" is the default when
     * nothing is stored.
     */
    private static final String[] MODES = {"live", "test", "off"};

    public RadioGroup modeGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Ads testing");
        }
        modeGroup = new RadioGroup(this);
        String current = preferences.getString(PREF_ADS_TESTING_MODE, MODES[0]);
        for (int i = 0; i < MODES.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1 because a RadioGroup reports -1 when nothing is checked. For example,
            // "test" gets id 2, and applyAdsSettings maps it back to index 1.
            button.setId(i + 1);
            button.setText(MODES[i]);
            modeGroup.addView(button);
            // A stored value that is not in MODES leaves every button unchecked.
            if (MODES[i].equals(current)) {
                modeGroup.check(button.getId());
            }
        }
        // The listener is attached after the loop, so the initial check() calls do not reach it.
        modeGroup.setOnCheckedChangeListener(new AdsTestingCheckListener(this));
        setContentView(modeGroup);
    }

    /** Stores the mode that is checked. */
    public void applyAdsSettings() {
        int index = modeGroup.getCheckedRadioButtonId() - 1;
        // With nothing checked the id is -1, the index is -2, and nothing is written.
        if (index >= 0 && index < MODES.length) {
            preferences.edit().putString(PREF_ADS_TESTING_MODE, MODES[index]).apply();
        }
    }
}
