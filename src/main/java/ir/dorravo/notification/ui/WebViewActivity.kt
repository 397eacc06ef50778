package ir.dorravo.notification.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import app.advertising.ActionTask
import com.squareup.moshi.Moshi
import ir.dorravo.internal.MetrixMoshi_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider
import postal.TrackerComponent

/**
 * Shows the page a notification's web view action names ("webview_url"). A form on the page may
 * send its fields through the script interface; they are sent upstream as user input of the
 * notification ("original_msg_id") and the page is then closed (ActionTask mode 11).
 */
class WebViewActivity : Activity() {

    /** Read on first use, once the page sends a form. */
    val moshi: Moshi by lazy { MetrixMoshi_Provider.get().moshi }

    val messageSender: TrackerComponent by lazy { MessageSender_Provider.get() }

    /** The id of the notification that opened this page; null when the intent has none. */
    @JvmField
    var c: String? = null

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("webview_url")
        c = intent.getStringExtra("original_msg_id")
        if (url == null) {
            finish()
            return
        }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(FormInterface(), "Android")
        setContentView(webView)
        webView.loadUrl(url)
    }

    /** Called by the page with its form fields as a JSON object of strings. */
    inner class FormInterface {
        @JavascriptInterface
        fun sendForm(data: String) {
            ActionTask(this@WebViewActivity, 11, data).invoke()
        }
    }
}
