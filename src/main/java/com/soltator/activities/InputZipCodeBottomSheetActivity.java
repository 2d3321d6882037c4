package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;

/**
 * Asks for the delivery postcode in a bottom sheet over the previous screen. The intent's extras
 * ("countryCode", "source_string", "ARG_SHOPPING_CART_ID", "arg_model" ...) go to the sheet;
 * the screen closes with it.
 */
public class InputZipCodeBottomSheetActivity extends BaseGooglePayActivity {

    public static final String TAG = "InputZipCodeBottomSheet";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
                if (fragment instanceof InputZipCodeBottomSheetDialogFragment && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        if (savedInstanceState == null) {
            InputZipCodeBottomSheetDialogFragment sheet = new InputZipCodeBottomSheetDialogFragment();
            sheet.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
            sheet.show(getSupportFragmentManager(), TAG);
        }
    }

    /** The sheet's progress view, once the sheet's view has been created. */
    @Override
    public final View getItemView() {
        InputZipCodeBottomSheetDialogFragment sheet = (InputZipCodeBottomSheetDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        return sheet != null ? sheet.getProgressContainer() : null;
    }
}
