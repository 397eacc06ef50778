package inapp.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.support.DismissListener

/**
 * Ends an in-app message's dismiss animation: removes the view, then tells the controller and
 * the caller's listener.
 */
class DismissAnimationListener(
    private val state: InAppMessageState,
    private val listener: DismissListener?,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        state.dismiss()
        state.dispatchHolder?.onInAppMessageDismissed()
        listener?.onDismissed()
    }
}
