/*
 * Runs once when a fade transition ends: it detaches itself from that fade, then clears the
 * slide's start delay and gives the fade a 250 ms delay, so later runs of both transitions use the
 * new timing.
 */
package com.soltator.activities;

import android.transition.Slide;
import android.transition.Transition;

import transitions.SimpleTransitionListener;

public final class TransitionEndListener extends SimpleTransitionListener {
    public final Transition fade;
    public final Slide slideTransition;

    public TransitionEndListener(Transition fade, Slide slideTransition) {
        this.fade = fade;
        this.slideTransition = slideTransition;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        this.fade.removeListener(this);
        this.slideTransition.setStartDelay(0);
        this.fade.setStartDelay(250);
    }
}
