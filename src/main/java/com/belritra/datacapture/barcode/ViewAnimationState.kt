package com.belritra.datacapture.barcode

import android.view.View

/**
 * Alpha and vertical translation of a view, and the values an animation moves them to.
 */
internal class ViewAnimationState(
    val alpha: Float,
    val y: Float,
    val targetAlpha: Float = alpha,
    val targetY: Float = y
) {
    companion object {
        fun fromView(view: View): ViewAnimationState = ViewAnimationState(view.alpha, view.translationY)

        fun withTarget(state: ViewAnimationState, alpha: Float, y: Float): ViewAnimationState =
            ViewAnimationState(state.alpha, state.y, alpha, y)
    }
}

/**
 * A step function for an animation: at fraction 0 the view has the state's values, at 1 its targets.
 */
internal fun createViewAnimator(view: View, state: ViewAnimationState): (Float) -> Unit = { fraction ->
    view.alpha = state.alpha + (state.targetAlpha - state.alpha) * fraction
    view.translationY = state.y + (state.targetY - state.y) * fraction
}
