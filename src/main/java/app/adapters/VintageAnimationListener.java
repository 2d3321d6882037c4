/*
 * Calls the controller to update one wine card's flipper icon when an animation starts; the end
 * and repeat callbacks do nothing.
 */
package app.adapters;

import android.view.animation.Animation;

import app.wine.ui.WineCardViewHolder;

public final class VintageAnimationListener implements Animation.AnimationListener {
    public final VintageDetailsAdapter controller;
    public final WineCardViewHolder vintage;

    public VintageAnimationListener(VintageDetailsAdapter controller, WineCardViewHolder vintage) {
        this.controller = controller;
        this.vintage = vintage;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * Runs at start so the icon changes as the flip begins rather than after it ends.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        controller.updateFlipperIcon(vintage);
    }
}
