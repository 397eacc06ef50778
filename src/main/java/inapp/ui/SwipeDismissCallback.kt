/*
 * Handles the vertical swipe-to-dismiss of an in-app message inside SwipeLayout, taking every
 * limit from dragState.params. While the user drags, clampViewPositionVertical records the
 * proposed offset. Once that offset crosses the threshold, it flags the message's
 * InAppMessageState for dismissal. It also stops the view from moving past padding toward its
 * edge. On release, onViewReleased picks either padding or dismissDistance as the target. It
 * dismisses the message when the offset or the fling velocity passes its threshold, then asks the
 * drag helper to settle the view there.
 */
package inapp.ui

import androidx.customview.widget.ViewDragHelper
import android.view.View
import androidx.core.view.ViewCompat
import app.bootstrap.Bootstrap
import app.logging.MetrixLogger as SdkLogger
import app.support.InAppMessageData
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.tapsell.sdk.TaggedHolder

/**
 * Relays changes in swiped message to the SwipeLayout that initiated the handling traffic.
 * */

class SwipeDismissCallback(
    val dragState: SwipeLayout,
) : ViewDragHelper.Callback() {

    /**
     * Last vertical offset proposed by the drag helper, stored before clamping and compared with
     * dragThreshold on release; it is not updated while params.isLocked.
     */
    var capturedPosition = 0

    /*
    * Defines if the children of this viewDragHelper can be swiped or not
    * */
    override fun tryCaptureView(view: View, pointerId: Int): Boolean = true

    /*
    * Calculate how far passed edges we can swipe the message
    * */
    override fun clampViewPositionHorizontal(view: View, pointerId: Int, dx: Int): Int {
        // Horizontal movement is pinned, so whatever dx is, the view's left edge stays at
        // dragRange.
        return dragState.params!!.dragRange
    }

    /*
    * The place we should translate the view to every time user swipe it.
    * */
    override fun clampViewPositionVertical(view: View, position: Int, dy: Int): Int {
        val params = dragState.params

        // A locked layout holds the view at padding and leaves capturedPosition as it was.
        if (params!!.isLocked) {
            return params.padding
        }

        capturedPosition = position

        // The two branches mirror each other: with position 1 the view stays at offsets at or
        // above padding and the threshold is crossed by larger offsets, otherwise it stays at or
        // below padding and is crossed by smaller ones.
        if (params.position == 1) {
            if (position >= dragState.params!!.dragThreshold) {
                val listener = dragState.listener
                if (listener != null) {
                    ((listener as TaggedHolder).target as InAppMessageState).dismissRequested = true
                }
            }
            // Example with padding 20 and dragThreshold 200: a proposed 10 returns 20, and a
            // proposed 250 returns 250 after dismissRequested was set.
            return if (position < dragState.params!!.padding) {
                // this value returned as current swipe position
                dragState.params!!.padding
            } else position
        } else {
            if (position <= dragState.params!!.dragThreshold) {
                val listener = dragState.listener
                if (listener != null) {
                    ((listener as TaggedHolder).target as InAppMessageState).dismissRequested = true
                }
            }
            return if (position > dragState.params!!.padding) {
                dragState.params!!.padding
            } else position
        }
    }

    override fun onViewReleased(view: View, xvel: Float, yvel: Float) {
        // Decide whether the released view is dismissed or settles back to its edge position.

        val params = dragState.params

        // Settle back to the edge unless a dismiss is triggered below.
        var finalLeft = params!!.padding
        // Once intercepting is set, this block is skipped and the view settles toward padding, so
        // a later release cannot dismiss the message again.
        if (!dragState.intercepting) {
            if (params.position == 1) {
                if (capturedPosition > params.dragThreshold ||
                    yvel > params.velocityThreshold
                ) {
                    // Animate off the screen in a moment.
                    finalLeft = params.dismissDistance
                    dragState.intercepting = true

                    val listener = dragState.listener
                    if (listener != null) {
                        val state = (listener as TaggedHolder).target as InAppMessageState
                        val callback = state.lifecycleCallback
                        if (callback != null) {
                            InAppMessageData.LOG_TAG
                            Bootstrap.ensureInitialized()
                            InAppMessageControllerFactory_Provider.get().create()
                            val message = (callback.owner as InAppMessageData).message
                            SdkLogger.instance
                                .trace("InAppMessageLifecycle", message.messageId + "IAM Will Dismiss: ")
                        }
                        // Dismissal is requested at once, while the settle below still moves the
                        // view toward dismissDistance.
                        state.dismiss(null)
                    }
                }
            } else {
                // Mirrored test: the offset or the vertical velocity must fall below its
                // threshold, because this direction dismisses toward smaller offsets.
                if (capturedPosition < params.dragThreshold ||
                    yvel < params.velocityThreshold
                ) {
                    // Animate off the screen in a moment.
                    finalLeft = params.dismissDistance
                    dragState.intercepting = true

                    val listener = dragState.listener
                    if (listener != null) {
                        val state = (listener as TaggedHolder).target as InAppMessageState
                        val callback = state.lifecycleCallback
                        if (callback != null) {
                            InAppMessageData.LOG_TAG
                            Bootstrap.ensureInitialized()
                            InAppMessageControllerFactory_Provider.get().create()
                            val message = (callback.owner as InAppMessageData).message
                            SdkLogger.instance
                                .trace("InAppMessageLifecycle", message.messageId + "IAM Will Dismiss: ")
                        }
                        state.dismiss(null)
                    }
                }
            }
        }
        val dragHelper = dragState.dragHelper
        // The view is sent to left dragRange and top finalLeft; a true result means the settle is
        // still moving, so the layout is invalidated to keep animation frames coming.
        val settleSucceeded = dragHelper.settleCapturedViewAt(dragState.params!!.dragRange, finalLeft)
        if (settleSucceeded) {
            ViewCompat.postInvalidateOnAnimation(dragState)
        }

    }
}
