/*
 * A WebView subclass whose only addition is a DEFAULT_VALUE constant of 0.
 */
package billboard;

import android.content.Context;
import android.webkit.WebView;

public final class ExtendedWebView extends WebView {
    public final static int DEFAULT_VALUE = 0;
    public ExtendedWebView(Context context) {
        super(context);
    }
}
