package com.soltator.fragments;

import app.callbacks4.QuantityPickerBottomSheetBase;

/**
 * All behaviour comes from QuantityPickerBottomSheetBase.
 */
public class QuantityPickerBottomSheetDialogFragment extends QuantityPickerBottomSheetBase
{
}
