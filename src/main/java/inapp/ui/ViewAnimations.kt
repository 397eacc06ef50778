package inapp.ui

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View

/** Animations of the in-app message views. */
object ViewAnimations {
    private const val DURATION_MILLIS = 400L

    /** Animates [view]'s background from colour [from] to [to]; [listener] hears its end. */
    @JvmStatic
    fun createAnimator(view: View, from: Int, to: Int, listener: Animator.AnimatorListener?): Animator? {
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), from, to)
        animator.duration = DURATION_MILLIS
        animator.addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
        if (listener != null) {
            animator.addListener(listener)
        }
        return animator
    }
}
