package com.google.android.exoplayer2.ui

import android.animation.AnimatorSet
import android.view.View

/**
 * Shows and hides a player's control bar: [l] shows it, [m] hides the main bar, [n] hides all
 * controls, and [u] hides them after a pause in use.
 */
class n_2(@JvmField val a: View) {
    @JvmField val l = AnimatorSet()
    @JvmField val m = AnimatorSet()
    @JvmField val n = AnimatorSet()
    @JvmField val u = Runnable { n.start() }

    companion object {
        /** A tap on the controls shows them and restarts the hide timer. */
        @JvmStatic
        fun a(controller: n_2, view: View) {
            controller.a.removeCallbacks(controller.u)
            controller.l.start()
            controller.a.postDelayed(controller.u, 2000)
        }
    }
}
