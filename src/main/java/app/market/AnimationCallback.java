package app.market;

/**
 * Called by ButtonPulseHelper once a button's pulse animation has ended.
 */
public interface AnimationCallback {
    void onAnimationFinished();
}
