package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

/**
 * Touch listener for {@link AddOnlineShopActivity} that shows the clear button of the address field only when it has text.
 */
public final class AddOnlineShopTouchListener implements View.OnTouchListener {
    public final AddOnlineShopActivity activity;

    public AddOnlineShopTouchListener(AddOnlineShopActivity p_activity) {
        activity = p_activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AddOnlineShopActivity self = activity;

        // Any touch hides the name clear button, whatever the name field holds.
        self.nameClearButton.setVisibility(View.GONE);

        // The address clear button shows only while the address field has text.
        if (self.shopAddressField.getText().toString().length() > 0) {
            self.addressClearButton.setVisibility(View.VISIBLE);
        } else {
            self.addressClearButton.setVisibility(View.GONE);
        }

        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
