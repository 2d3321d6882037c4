package com.stripe.android.stripecardscan.cardscan;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.SearchWineActivity;

/** Touch interceptor of the app's popups (not a card-scan class); kind selects the popup. */
public final class b_2 implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 2: {
                // A touch on the filter guide, or outside it, closes the guide; its dismiss
                // listener records that it was seen.
                if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_OUTSIDE) {
                    return false;
                }
                ((SearchWineActivity) target).filterGuidePopup.dismiss();
                return true;
            }
            default:
                throw new IllegalArgumentException("Unknown touch kind " + kind);
        }
    }
}
