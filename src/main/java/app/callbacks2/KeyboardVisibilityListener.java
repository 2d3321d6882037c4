/*
 * On each global layout pass, infers whether the soft keyboard is shown from how much shorter the
 * observed view is than its root view. It stores the result on the AddPlaceActivity.
 */
package app.callbacks2;

import android.view.View;
import android.view.ViewTreeObserver;

import com.soltator.activities.AddPlaceActivity;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AddPlaceActivity activity;
    public final View view;

    public KeyboardVisibilityListener(AddPlaceActivity addPlaceActivity, View view) {
        this.activity = addPlaceActivity;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        int height = view.getRootView().getHeight() - view.getHeight();
        AddPlaceActivity addPlaceActivity = this.activity;
        // A gap of more than 100 pixels counts as visible. For example, root 1920 and view 1200
        // leave 720, so keyboardVisible becomes true.
        if (height > 100) {
            addPlaceActivity.keyboardVisible = true;
        } else if (addPlaceActivity.keyboardVisible) {
            addPlaceActivity.keyboardVisible = false;
        }
    }
}
