package com.google.android.gms.internal.measurement

import android.view.ViewGroup
import app.notification.errors.NotificationController
import app.notification.errors.NotificationField
import io.reactivex.rxjava3.core.Single
import ir.dorravo.notification.messages.downstream.NotificationMessage
import app.install.ActionRunnable
import app.tasks.TapsellDispatch
import billboard.ExtendedWebView
import billboard.LoadState
import billboard.LoadStateCallback
import billboard.Visibility2
import org.json.JSONObject

/**
 * Web view player of the billboard ads, its parts under short names; also a plain holder, and the state of a
 * notification's build (a its message, b the controller, e its media downloader, i the skipped steps, j the
 * failure marker).
 */
class rf_2 {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null
    @JvmField var h: Any? = null
    @JvmField var i: Any? = null
    @JvmField var j: Any? = null

    constructor()

    constructor(builder: ab_2) {
        a = builder.a
        b = builder.b
        c = builder.c
        d = builder.d
        e = builder.e
        f = Visibility2.INVISIBLE
        g = LoadState.IDLE
        i = LoadStateCallback(this, 1)
        j = LoadStateCallback(this, 0)
    }

    /** Loads [url] into a new web view. */
    fun h(url: String) {
        TapsellDispatch.executeOnUi(ActionRunnable(this, 26, a, url))
    }

    /** Stops the player: the web view leaves its container and is destroyed. */
    fun g() {
        g = LoadState.TERMINATED
        TapsellDispatch.executeOnUi {
            val webView = h as ExtendedWebView?
            if (webView != null) {
                (webView.parent as ViewGroup?)?.removeView(webView)
                webView.destroy()
            }
            h = null
        }
    }

    /** Calls the page's JavaScript function [function] with [args]. */
    fun i(function: String, vararg args: Any?) {
        val call = args.joinToString(", ", "$function(", ")") { if (it is String) JSONObject.quote(it) else it.toString() }
        TapsellDispatch.executeOnUi {
            (h as ExtendedWebView?)?.evaluateJavascript(call, null)
        }
    }

    /**
     * The notification build's [step] as [action]: null, and the step kept among the skipped ones, once it has
     * failed too often; otherwise a failure is counted against the step, and [fallback] runs when there is one.
     */
    fun c(step: NotificationField, action: Single<*>, fallback: Single<*>?): Single<Any>? {
        val message = a as NotificationMessage
        val errorStats = (b as NotificationController).errorStats
        if (errorStats.hasExceededMaxAttempts(message.messageId, step)) {
            @Suppress("UNCHECKED_CAST")
            (i as MutableList<NotificationField>).add(step)
            return null
        }
        @Suppress("UNCHECKED_CAST")
        return (action as Single<Any>).onErrorResumeNext { error ->
            errorStats.recordStepFailure(message, step)
            (fallback as Single<Any>?) ?: Single.error(error)
        }
    }
}
