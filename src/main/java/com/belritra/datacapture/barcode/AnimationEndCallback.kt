/*
 * Runs a callback once an animation ends, after removing all the animator's listeners, this one
 * included.
 */
package com.belritra.datacapture.barcode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndCallback internal constructor(private val callback: () -> Unit) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        animator.removeAllListeners()
        callback()
    }
}
