/*
 * Submits an email subscription when the keyboard's send action fires in the input field. It
 * passes the stored view, button and field to EmailSubscribeHelper.subscribe.
 */
package com.soltator.helpers;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

public final class SubmitOnEnterListener implements TextView.OnEditorActionListener {
    public final EmailSubscribeHelper helper;
    public final View view;
    public final Button button;
    public final CustomTextInputFieldWithError inputField;

    public SubmitOnEnterListener(EmailSubscribeHelper emailSubscribeHelper, Button button, CustomTextInputFieldWithError customTextInputFieldWithError, View view) {
        this.helper = emailSubscribeHelper;
        this.button = button;
        this.inputField = customTextInputFieldWithError;
        this.view = view;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning true marks the send action as handled. Any other action returns false, so the
        // system's default editor handling still runs.
        if (i == EditorInfo.IME_ACTION_SEND) {
            this.helper.subscribe(this.view, this.button, this.inputField);
            return true;
        }
        return false;
    }
}
