/*
 * Hides a view when an animation ends but keeps its layout space, and resets alpha to 1 so the
 * view is fully opaque the next time it is shown.
 */
package app.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewHideListener extends AnimatorListenerAdapter {
    public final View view;
    public ViewHideListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        View view = this.view;
        view.setVisibility(View.INVISIBLE);
        view.setAlpha(1f);
    }
}
