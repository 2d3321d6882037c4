/*
 * Keeps the add-online-shop screen's controls in step with the shop name field after every edit.
 */
package app.callbacks2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public final class OnlineShopTextWatcher implements TextWatcher {
    public final AddOnlineShopActivity activity;

    public OnlineShopTextWatcher(AddOnlineShopActivity addOnlineShopActivity) {
        this.activity = addOnlineShopActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AddOnlineShopActivity activity = this.activity;
        // The address clear button is hidden on every edit, whatever the name field contains.
        activity.addressClearButton.setVisibility(View.GONE);
        // Whitespace-only input counts as empty, so Add is disabled and the clear button is gone;
        // otherwise it is visible.
        if (activity.shopNameField.getText().toString().trim().length() > 0) {
            activity.addMenuItem.setEnabled(true);
            activity.nameClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.addMenuItem.setEnabled(false);
            activity.nameClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only afterTextChanged reacts; this callback and onTextChanged are left empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
