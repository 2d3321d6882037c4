/*
 * On any touch, hides the address clear button. It shows the name clear button only when the name
 * field, with surrounding whitespace trimmed, is non-empty.
 */
package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public final class OnlineShopTouchListener implements View.OnTouchListener {

    public final AddOnlineShopActivity activity;

    public OnlineShopTouchListener(AddOnlineShopActivity addOnlineShopActivity) {
        this.activity = addOnlineShopActivity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.activity.addressClearButton.setVisibility(View.GONE);
        if (this.activity.shopNameField.getText().toString().trim().length() > 0) {
            this.activity.nameClearButton.setVisibility(View.VISIBLE);
            // Both branches return false, so the touch is not consumed and the view still gets its
            // normal touch handling.
            return false;
        }
        this.activity.nameClearButton.setVisibility(View.GONE);
        return false;
    }
}
