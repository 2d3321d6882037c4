package com.soltator.helpers;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.views.R;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

/**
 * Watcher to clear any error when text has changed.
 */
public final class ErrorClearingWatcher implements TextWatcher {
    public final CustomTextInputFieldWithError inputField;

    public ErrorClearingWatcher(CustomTextInputFieldWithError inputField) {
        this.inputField = inputField;
    }

    /**
     * Only the text after a change matters, so the other two callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Performs the action to accomplish by this watcher.
     * Will remove any error messages from the text field of this watcher.
     *
     * @param s Editable - not used.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        // Runs on every change to the text, including text set from code, so any change clears the
        // error.
        inputField.removeErrorMessages(R.drawable.text_input_layout_selector_247);
    }
}
