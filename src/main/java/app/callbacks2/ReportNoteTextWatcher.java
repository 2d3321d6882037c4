/*
 * Updates the report note screen as its comment is typed. Each change restyles the comment text.
 * After each change, a counter shows how many characters remain under a 250-character limit, using
 * a plural string.
 */
package app.callbacks2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;

import com.soltator.activities.ReportInfoNoteActivity;

import soltator.web.app.R;

public final class ReportNoteTextWatcher implements TextWatcher {
    public final ReportInfoNoteActivity activity;

    public ReportNoteTextWatcher(ReportInfoNoteActivity reportInfoNoteActivity) {
        this.activity = reportInfoNoteActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ReportInfoNoteActivity activity = this.activity;
        String text = activity.commentEditText.getText().toString();
        int length = text.length();
        // Show how many of the 250 allowed characters remain
        if (!TextUtils.isEmpty(text) && length <= 250) {
            // For example, 240 characters leave 10, which is shown through the plural form chosen
            // for 10.
            int remaining = 250 - length;
            // Each branch passes the remaining count as both the plural quantity and the format
            // argument.
            if (remaining == 0) {
                activity.charactersLeftView.setText(activity.getResources().getQuantityString(R.plurals.characters_left, 0, Integer.valueOf(0)));
            } else if (remaining == 1) {
                activity.charactersLeftView.setText(activity.getResources().getQuantityString(R.plurals.characters_left, 1, Integer.valueOf(1)));
            } else {
                activity.charactersLeftView.setText(activity.getResources().getQuantityString(R.plurals.characters_left, remaining, Integer.valueOf(remaining)));
            }
        } else {
            // Empty text and text over 250 characters both show the full 250; for example, 260
            // characters display 250 left rather than a negative count.
            activity.charactersLeftView.setText(activity.getResources().getQuantityString(R.plurals.characters_left, 250, Integer.valueOf(250)));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ReportInfoNoteActivity reportInfoNoteActivity = this.activity;
        // Every keystroke resets the size to 14sp and the color to the smoke color resource,
        // whatever style the field had before.
        reportInfoNoteActivity.commentEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        reportInfoNoteActivity.commentEditText.setTextColor(reportInfoNoteActivity.getResources().getColor(R.color.smoke));
    }
}
