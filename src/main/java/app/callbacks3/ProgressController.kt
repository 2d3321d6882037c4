package app.callbacks3

import android.animation.Animator

/**
 * Holds the animation that moves a progress indicator. Cancelling the delegate stops the indicator
 * where it is.
 */
class ProgressController(val delegate: Animator)
