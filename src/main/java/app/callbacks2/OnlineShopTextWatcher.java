package app.callbacks2;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.AddOnlineShopActivity;

public final class OnlineShopTextWatcher implements TextWatcher {
    public final AddOnlineShopActivity activity;

    public OnlineShopTextWatcher(AddOnlineShopActivity addOnlineShopActivity) {
        this.activity = addOnlineShopActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AddOnlineShopActivity activity = this.activity;
        // Any edit hides a previous error.
        activity.addressClearButton.setVisibility(8);
        // Whitespace-only input counts as empty, so Add is disabled and the clear button is gone
        // (8); otherwise it is visible (0).
        if (activity.shopNameField.getText().toString().trim().length() > 0) {
            activity.addMenuItem.setEnabled(true);
            activity.nameClearButton.setVisibility(0);
        } else {
            activity.addMenuItem.setEnabled(false);
            activity.nameClearButton.setVisibility(8);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
