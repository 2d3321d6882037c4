/*
 * Makes the keyboard's Done action on the promo input behave like a tap on the apply button.
 */
package checkout;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class PromoEditorActionListener implements TextView.OnEditorActionListener {
    public final CartSummaryView owner;

    public PromoEditorActionListener(CartSummaryView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        CartSummaryView owner = this.owner;
        boolean handled;
        // Other actions return false and keep their default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // performClick runs the apply button's listener, so Done and a tap follow the same
            // path.
            owner.applyPromoButton.performClick();
            handled = true;
        } else {
            owner.getClass();
            handled = false;
        }
        return handled;
    }
}
