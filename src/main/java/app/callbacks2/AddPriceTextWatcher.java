/*
 * Keeps the add-price screen's action button in step with the price field. After every edit it
 * enables or disables saving and picks the button title. The choice depends on whether the field
 * is empty, whether a price was already loaded, and which screen opened the activity.
 */
package app.callbacks2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soltator.activities.AddPriceActivity;

import soltator.web.app.R;

public final class AddPriceTextWatcher implements TextWatcher {
    public final AddPriceActivity activity;

    public AddPriceTextWatcher(AddPriceActivity addpriceactivity) {
        this.activity = addpriceactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AddPriceActivity addPriceActivity = this.activity;
        // Nothing happens until the action item exists, so edits made before the menu is built
        // leave the button as it was.
        if (addPriceActivity.actionAddItem != null) {
            boolean empty = TextUtils.isEmpty(addPriceActivity.binding.edtPrice.getText().toString());
            int saveTitle = R.string.save;
            if (!empty) {
                addPriceActivity.setSaveEnabled(true);
                // The title is the add text for a new price and the save text once a price was
                // loaded; both branches make the same choice.
                addPriceActivity.actionAddItem.setTitle(!addPriceActivity.priceLoaded ? R.string.add : saveTitle);
            } else {
                addPriceActivity.setSaveEnabled(false);
                addPriceActivity.actionAddItem.setTitle(!addPriceActivity.priceLoaded ? R.string.add : saveTitle);
                // Coming from the scanner, an empty price can be skipped
                if (!TextUtils.isEmpty(addPriceActivity.from)
                        && "ScannedAtActivity".equalsIgnoreCase(addPriceActivity.from)) {
                    addPriceActivity.setSaveEnabled(true);
                    addPriceActivity.actionAddItem.setTitle(R.string.skip);
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int i2, int i3) {}

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int i2, int i3) {}
}
