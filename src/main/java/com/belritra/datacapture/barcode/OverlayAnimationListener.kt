/*
 * When an animation ends, runs the completion callback between the controller's onAnimationEnding
 * and onAnimationEnded calls, in that order.
 */
package com.belritra.datacapture.barcode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class OverlayAnimationListener(
    private val controller: ExpandedCardList,
    private val onComplete: () -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        controller.onAnimationEnding()
        onComplete.invoke()
        controller.onAnimationEnded()
    }
}
