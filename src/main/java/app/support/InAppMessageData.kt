package app.support

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import app.dispatch4.TaskDispatcher
import inapp.InAppClickInterface
import inapp.ui.InAppMessageState
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.dorravo.notification.messages.downstream.InAppMessage

/**
 * The message an in-app view shows, as the view's lifecycle callbacks see it; it also builds that
 * view.
 */
class InAppMessageData internal constructor(
    @JvmField internal val message: InAppMessage,
) {
    /**
     * Builds the message's view (its page at [url] over a dimmed screen, whose clicks its script interface tells) and
     * attaches it to [activity]. With [dragDismissEnabled] a tap on the dimmed part dismisses the message. Throws
     * when the device has no WebView.
     */
    fun setupWebView(activity: Activity, url: String?, dragDismissEnabled: Boolean) {
        val controller = InAppMessageControllerFactory_Provider.get().create()
        val page = WebView(activity)
        if (url != null) {
            page.loadUrl(url)
        }
        val position = message.content.position
        val gravity = when (position) {
            InAppAlignment.TOP_BANNER -> Gravity.TOP
            InAppAlignment.BOTTOM_BANNER -> Gravity.BOTTOM
            else -> Gravity.CENTER
        }
        val height = if (position == InAppAlignment.FULL_SCREEN) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val screen = FrameLayout(activity)
        screen.addView(page, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity))
        val state = InAppMessageState(screen)
        state.lifecycleCallback = InAppMessageState.LifecycleCallback(this)
        state.dispatchHolder = controller
        // The page tells its clicks through its script interface.
        page.settings.javaScriptEnabled = true
        page.addJavascriptInterface(InAppClickInterface(message, state), "Android")
        screen.setBackgroundColor(InAppMessageState.inAnimation)
        if (dragDismissEnabled) {
            screen.setOnClickListener { state.dismiss(null) }
        }
        activity.runOnUiThread(TaskDispatcher(state, 13, activity))
    }

    companion object {
        const val LOG_TAG = "InAppMessage"

        @JvmField
        val defaultTag: String = LOG_TAG
    }
}
