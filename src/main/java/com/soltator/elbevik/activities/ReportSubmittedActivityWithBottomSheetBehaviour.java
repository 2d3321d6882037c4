/*
 * Shows a bottom-sheet screen over a transparent status bar and closes the activity once the sheet
 * is dragged fully hidden. Taps on the surrounding container and on the done button are handed to
 * separate click listeners that receive this activity.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.datepicker.p_2;
import com.google.android.material.textfield.c_2;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;

import androidx.core.content.ContextCompat;

public class ReportSubmittedActivityWithBottomSheetBehaviour extends BaseActivity {

    public View doneButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_submitted_with_bottom_sheet_behaviour);

        // The status bar is made transparent so the content behind the sheet shows through.
        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        BottomSheetBehavior bsb = BottomSheetBehavior.from(findViewById(R.id.container));
        bsb.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                // Only the hidden state ends the activity. Collapsed or expanded states leave it
                // open, and slide progress is ignored.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // No implementation.
            }
        });

        findViewById(R.id.clickable_container).setOnClickListener(new p_2(this, 25));

        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(new c_2(this, 26));
    }
}
