/*
 * Shows and hides a wine row's overlay around an alpha animation. The overlay is made visible when
 * the animation starts, so a fade-in can be seen. When the animation ends, the overlay is set to
 * GONE only if its alpha is exactly 0.
 */
package app.feed2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final WineListViewHolder holder;

    public FadeAnimatorListener(final WineListViewHolder holder) {
        super();

        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);

        final WineListViewHolder holder = this.holder;
        if (holder.overlay.getAlpha() == 0.0f) {
            holder.overlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        super.onAnimationStart(animator);

        this.holder.overlay.setVisibility(View.VISIBLE);
    }
}
