package app.runnables;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.core.content.ContextCompat;

import adapters.ExploreResultsAdapter;

/**
 * Kind 2: shows the next flavor note of a wine card and tints the flavor icon in that note's
 * colour (each note carries its colour resource as its tag), then schedules itself again. The
 * rotation stops once the card's view has left the list.
 */
public final class DelayedRunnable implements Runnable {
    public final ExploreResultsAdapter adapter;
    public final ViewAnimator animator;
    public final ImageView icon;
    public final Context context;
    public final int kind;

    public DelayedRunnable(ExploreResultsAdapter adapter, ViewAnimator animator, ImageView icon, Context context, int kind) {
        this.adapter = adapter;
        this.animator = animator;
        this.icon = icon;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 2) {
            throw new IllegalArgumentException("Unknown runnable kind " + kind);
        }
        if (!animator.isAttachedToWindow() && animator.getParent() == null) {
            return;
        }
        if (animator.getChildCount() > 1) {
            animator.showNext();
            View shown = animator.getCurrentView();
            if (shown != null && shown.getTag() instanceof Integer) {
                icon.setImageTintList(ContextCompat.getColorStateList(context, (Integer) shown.getTag()));
            }
        }
        adapter.scheduleAnimation(context, icon, animator);
    }
}
