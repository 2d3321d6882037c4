package com.soltator.fragments;

import app.callbacks4.QuantityPickerBottomSheetBase;

/**
 * All behaviour comes from QuantityPickerBottomSheetBase.
 */
public class QuantityPickerBottomSheetDialogFragment extends QuantityPickerBottomSheetBase
{
    /** A bottle count has been picked. */
    public boolean isCounted() {
        return bottleCount > 0;
    }
}
