/*
 * Animator update listener that, on each frame, calls a() on field f of the a_2 passed in, and
 * skips the frame when f is null.
 */
package app.media;

import android.animation.ValueAnimator;

import com.twitter.sdk.android.tweetui.internal.a_2;

public final class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final a_2 layout;

    public ProgressAnimationListener(a_2 layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        a_2 layout = this.layout;
        // the animated value is read but not used
        ((Float) animation.getAnimatedValue()).floatValue();
        // f is read again on every frame, so setting or clearing it takes effect from the next
        // update.
        a_2.a_3 callback = layout.f;
        if (callback != null) {
            callback.a();
        }
    }
}
