/*
 * Transition listener that removes itself from the activity window's enter transition when a
 * transition ends, so it is not called again after that end.
 */
package app.callbacks2;

import android.transition.Transition;

import transitions.SimpleTransitionListener;

import com.soltator.activities.TopListsDetailsActivity;

public final class TopListTransitionListener extends SimpleTransitionListener {

    public final TopListsDetailsActivity activity;

    public TopListTransitionListener(TopListsDetailsActivity tl) {
        this.activity = tl;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        activity.getWindow().getEnterTransition().removeListener(this);
    }
}
