/*
 * Handles the editor action on the merchant id field. A number that parses is saved under
 * merchant_id in the preferences and opens an item picker for that merchant.
 */
package app.callbacks2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.SecretTestActivity;
import com.soltator.helpers.ItemPickerDialog;

public final class SecretTestEditorListener implements TextView.OnEditorActionListener {
    public final SecretTestActivity activity;

    public SecretTestEditorListener(SecretTestActivity secrettestactivity) {
        this.activity = secrettestactivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SecretTestActivity secretTestActivity = this.activity;
        long parseLong;
        try {
            // The field text is parsed as a long. Empty or non-numeric input such as "12a" throws
            // NumberFormatException, so nothing is saved and no dialog opens.
            parseLong = Long.parseLong(secretTestActivity.binding.merchantIdInput.getText().toString());
        } catch (NumberFormatException e) {
            // Returning true on both paths consumes the editor action, so the keyboard's default
            // handling of it does not run.
            return true;
        }
        secretTestActivity.preferences.edit().putLong("merchant_id", parseLong).apply();
        ItemPickerDialog itemPickerDialog = new ItemPickerDialog(secretTestActivity);
        // The merchant id is set before show(), so the dialog already has it when it appears.
        itemPickerDialog.merchantId = parseLong;
        itemPickerDialog.show();
        return true;
    }
}
