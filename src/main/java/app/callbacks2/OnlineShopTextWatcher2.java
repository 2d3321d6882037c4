/*
 * After each edit, hides the name clear button. It shows the address clear button only while the
 * address field holds at least one character.
 */
package app.callbacks2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public final class OnlineShopTextWatcher2 implements TextWatcher {

    public final AddOnlineShopActivity activity;

    public OnlineShopTextWatcher2(AddOnlineShopActivity addOnlineShopActivity) {
        this.activity = addOnlineShopActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.activity.nameClearButton.setVisibility(View.GONE);
        // There is no trim here, so an address made only of spaces still shows its clear button.
        // The name check in the touch listener does trim.
        if (this.activity.shopAddressField.getText().toString().length() > 0) {
            this.activity.addressClearButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.addressClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Required by TextWatcher; all of the work happens in afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
