/*
 * A variant of the field-type list whose list sits in a bottom sheet. It inflates its own layout,
 * gives the list to the inherited recyclerView, makes the status bar transparent and closes the
 * activity once the sheet is swiped to hidden.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.views.databinding.ActivityFieldTypeListWithBottomSheetBehaviourBinding;

import androidx.core.content.ContextCompat;

public class FieldTypeListActivityWithBottomSheetBehaviour extends BaseFieldTypeListActivity {

    public ActivityFieldTypeListWithBottomSheetBehaviourBinding binding;

    @Override
    public final void initViews() {

        binding = ActivityFieldTypeListWithBottomSheetBehaviourBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        recyclerView = binding.recyclerView;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transparent status bar lets the content behind show through at the top of the
        // screen.
        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        // BottomSheetBehavior.from throws unless the view's layout params carry a
        // BottomSheetBehavior, so the layout must give the list one.
        if (recyclerView != null) {
            BottomSheetBehavior.from(recyclerView).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public final void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }

                @Override
                public final void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Only the hidden state matters; dragging the sheet away finishes the activity
                    // and runs any exit transition.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        supportFinishAfterTransition();
                    }
                }

            });
        }

    }
}
