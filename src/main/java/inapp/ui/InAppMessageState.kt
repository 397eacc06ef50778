package inapp.ui

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import app.dispatch4.TaskDispatcher
import app.support.DismissListener
import app.support.InAppMessageController

/**
 * The view of one in-app message on top of an activity, from attach to dismiss.
 */
class InAppMessageState(
    /** The message's view, added over the activity's content. */
    @JvmField var layout: View?,
) {
    /** Cleared on the first touch of the message. */
    @JvmField
    var untouched = true

    /** Set once the user drags the message towards dismissal. */
    @JvmField
    var dismissRequested = false

    /** Told of the message's display and dismissal; its owner is the message's data. */
    @JvmField
    var lifecycleCallback: LifecycleCallback? = null

    /** The controller to tell once the message is gone, so the next one can show. */
    @JvmField
    var dispatchHolder: InAppMessageController? = null

    @Volatile
    var isShowing = false
        private set

    class LifecycleCallback(@JvmField val owner: Any)

    /** Adds the message over the activity's content and fades it in. */
    fun attachToActivity(activity: Activity) {
        val view = layout ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        (view.parent as ViewGroup?)?.removeView(view)
        content.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        isShowing = true
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = FADE_MILLIS
        fadeIn.setAnimationListener(MessageAnimationListener(this))
        view.startAnimation(fadeIn)
    }

    /** Removes the message's view at once. */
    fun dismiss() {
        isShowing = false
        val view = layout ?: return
        (view.parent as ViewGroup?)?.removeView(view)
    }

    /**
     * Fades the message out on the main thread (TaskDispatcher kind 12), then removes it and tells
     * the controller and [listener].
     */
    fun dismiss(listener: DismissListener?) {
        Handler(Looper.getMainLooper()).post(TaskDispatcher(this, 12, listener))
    }

    companion object {
        private const val FADE_MILLIS = 400L

        /** Background colour of a shown message's screen. */
        @JvmField
        val inAnimation: Int = Color.parseColor("#BB000000")

        /** Background colour the screen fades to on dismiss. */
        @JvmField
        val outAnimation: Int = Color.TRANSPARENT
    }
}
