package app.adventure;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

public final class HideViewOnAnimationEnd implements Animator.AnimatorListener {
    public final View view;

    public HideViewOnAnimationEnd(TextView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * View.GONE, so the view no longer takes layout space. A cancelled animation also reaches
     * this method.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
