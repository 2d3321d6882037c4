package app.clicks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.elbevik.activities.WineClubPresentationActivity;
import com.soltator.views.KenBurnsButton;

public final class WineClubAnimationListener extends AnimatorListenerAdapter
{
    public final WineClubPresentationActivity activity;
    public final View view;

    public WineClubAnimationListener(WineClubPresentationActivity activity, View view)
    {
        super();
        this.activity = activity;
        this.view = view;
    }

    /**
     * The button replaces the animated view, which stays in the layout as INVISIBLE. Both
     * animations are cleared and the button's click handler runs as if tapped.
     */
    @Override public final void onAnimationEnd(Animator animator)
    {
        ((KenBurnsButton) activity.binding.button).setVisibility(View.VISIBLE);
        view.setVisibility(View.INVISIBLE);
        view.clearAnimation();
        ((KenBurnsButton) activity.binding.button).clearAnimation();
        ((KenBurnsButton) activity.binding.button).performClick();
    }
}
