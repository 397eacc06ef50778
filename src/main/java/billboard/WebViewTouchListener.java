/*
 * Turns every touch on the view it is attached to into a click on the given web view.
 */
package billboard;

import android.view.MotionEvent;
import android.view.View;

public final class WebViewTouchListener implements View.OnTouchListener {
    public final ExtendedWebView webView;
    public WebViewTouchListener(ExtendedWebView webView) {
        this.webView = webView;
    }
    public boolean onTouch(View view, MotionEvent event) {
        webView.performClick();
        // Returning true consumes the event, so the touched view's own touch handling does not
        // run.
        return true;
    }
}
