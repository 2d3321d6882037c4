package com.soltator.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Plays the profile's queued animations one after another. */
class ProfileAnimationHelper {

    private val pending = ArrayDeque<Animator>()

    fun add(animator: Animator) {
        pending.addLast(animator)
    }

    /** Starts the next queued animation; when it ends, the one after it follows. */
    fun dispayNextAnimation() {
        val next = pending.removeFirstOrNull() ?: return
        next.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animation.removeListener(this)
                dispayNextAnimation()
            }
        })
        next.start()
    }
}
