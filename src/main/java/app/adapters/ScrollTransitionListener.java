/*
 * Animates a list's layout changes once a scroll comes to rest, inside the scene root passed to
 * the constructor.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

public final class ScrollTransitionListener extends RecyclerView.OnScrollListener {
    public final ViewGroup sceneRoot;

    public ScrollTransitionListener(ViewGroup viewGroup) {
        this.sceneRoot = viewGroup;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Once scrolling has stopped, relayout with a delayed transition.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.requestLayout();
            // With a null transition, TransitionManager uses its default transition. It captures
            // the current state now and animates the changes made on the next layout pass.
            TransitionManager.beginDelayedTransition(this.sceneRoot, null);
        }
    }
}
