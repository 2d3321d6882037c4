/*
 * Shows a bottom sheet with a feedback text field that takes focus on open. Tapping done, or
 * swiping the sheet into its hidden state, closes the activity with a transition. The status bar
 * is made transparent so the sheet appears over the previous screen.
 */
package com.soltator.elbevik.activities;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;

public class OptionalFeedbackActivityWithBottomSheetBehaviour extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public EditText feedbackInput;
    public View doneButton;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_feedback_with_bottom_sheet_behaviour);

        Window window = getWindow();
        int headerColor = ContextCompat.getColor(getBaseContext(), android.R.color.transparent);
        window.setStatusBarColor(headerColor);

        View bottomSheet = findViewById(R.id.container);
        // Dragging the sheet fully away counts as dismissal and finishes the activity, just as the
        // done button does.
        BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        feedbackInput = (EditText) findViewById(R.id.feedback);
        // Focus goes to the field right away so the user can start typing without tapping it.
        feedbackInput.requestFocus();
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(v -> supportFinishAfterTransition());
    }
}
