package app.adventure;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

public final class HideViewOnAnimationEnd implements Animator.AnimatorListener {
    public final View view;

    public HideViewOnAnimationEnd(TextView view) {
        this.view = view;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * View.GONE, so the view no longer takes layout space. A cancelled animation also reaches
     * this method.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.view.setVisibility(View.GONE);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
