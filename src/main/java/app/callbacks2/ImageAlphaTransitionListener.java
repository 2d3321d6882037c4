/*
 * Transition listener that makes the home activity's transition image fully opaque as soon as a
 * transition starts.
 */
package app.callbacks2;

import android.transition.Transition;

import com.soltator.activities.HomeActivity3;

import transitions.SimpleTransitionListener;

public final class ImageAlphaTransitionListener extends SimpleTransitionListener {

    public final HomeActivity3 activity;

    public ImageAlphaTransitionListener(HomeActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // 255 is the top of the 0 to 255 image alpha range.
        activity.transitionImage.setImageAlpha(255);
    }
}
