/*
 * Touch listener that returns true for every event, so the view's own touch handling is skipped.
 */
package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

public final class NoTouchListener implements View.OnTouchListener {
    // Consumes every touch event
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
