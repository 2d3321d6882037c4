/*
 * Enables the activity's done menu item only when the name and address fields both hold non-blank
 * text and the activity has a location, and rechecks this after every edit to a watched field.
 */
package app.callbacks2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;

import com.soltator.activities.AddPlaceActivity;

public final class AddPlaceTextWatcher implements TextWatcher {

    public final AddPlaceActivity activity;

    public AddPlaceTextWatcher(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AddPlaceActivity activity = this.activity;
        MenuItem item = activity.doneMenuItem;
        // The menu item is null until the options menu exists, so edits made before then change
        // nothing. Text made only of spaces trims to an empty string and keeps the item disabled.
        if (item != null) {
            item.setEnabled(activity.nameField.getText().toString().trim().length() > 0
              && activity.addressField.getText().toString().trim().length() > 0
              && activity.hasLocation);
        }
    }
}
