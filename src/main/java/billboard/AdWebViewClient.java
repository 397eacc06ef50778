/*
 * Bridges the WebView events of an ad to two callbacks held by the client. When a page finishes
 * loading, the wrapped ExtendedWebView is handed to onPageFinished. When the main frame fails with
 * a network or HTTP error, that view is hidden and a TapsellException is handed to onError.
 * Failures of subresources go only to the superclass.
 */
package billboard;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.tapsell.mediation.core.internal.TapsellException;

public final class AdWebViewClient extends WebViewClient {
    public final ExtendedWebView webView;
    public final LoadStateCallback onError;
    public final LoadStateCallback onPageFinished;

    public AdWebViewClient(ExtendedWebView webView, LoadStateCallback onError, LoadStateCallback onPageFinished) {
        this.webView = webView;
        this.onError = onError;
        this.onPageFinished = onPageFinished;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.getClass();
        url.getClass();
        super.onPageFinished(view, url);
        // Passes the wrapped ExtendedWebView held in the field, not the view argument that Android
        // supplied.
        onPageFinished.invoke(webView);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        view.getClass();
        request.getClass();
        error.getClass();
        super.onReceivedError(view, request, error);
        // Only a main-frame failure counts as a failed load, so one broken image or script does
        // not hide the ad.
        if (request.isForMainFrame()) {
            webView.setVisibility(View.GONE);
            webView.invalidate();
            // The message is the description, a colon, then the numeric error code.
            TapsellException exception = new TapsellException(error.getDescription() + ": " + error.getErrorCode());
            onError.invoke(exception);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        view.getClass();
        request.getClass();
        errorResponse.getClass();
        super.onReceivedHttpError(view, request, errorResponse);
        if (request.isForMainFrame()) {
            webView.setVisibility(View.GONE);
            webView.invalidate();
            // Built the same way from the HTTP response. For example, status 404 with the phrase
            // "Not Found" gives "Not Found: 404".
            TapsellException exception = new TapsellException(errorResponse.getReasonPhrase() + ": " + errorResponse.getStatusCode());
            onError.invoke(exception);
        }
    }
}
