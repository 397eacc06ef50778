/*
 * Exposes close and startIntent to page JavaScript under the name "JSInterface". Bridge calls
 * arrive on a WebView background thread, so each method posts its work to the UI thread through
 * TapsellDispatch.executeOnUi instead of touching views directly.
 */
package billboard;

import android.webkit.JavascriptInterface;

import app.dispatch.CaseDispatcher;
import app.install.ActionRunnable;
import app.tasks.TapsellDispatch;

public final class JsInterface implements NamedJsInterface {
    public final CaseDispatcher listener;
    public final SwitchFunction0 navigator;

    public JsInterface(CaseDispatcher listener, SwitchFunction0 navigator) {
        this.listener = listener;
        this.navigator = navigator;
    }

    @JavascriptInterface
    public void close() {
        TapsellDispatch.executeOnUi(new SwitchFunction0(this, 6));
    }

    @JavascriptInterface
    public void startIntent(String intentAction, String intentData, String intentPackage, String intentType, String intentExtra) {
        intentAction.getClass();
        intentData.getClass();
        intentPackage.getClass();
        intentType.getClass();
        // intentExtra is not null-checked, so the page may omit it, while the other four strings
        // are required.
        TapsellDispatch.executeOnUi(new ActionRunnable(intentAction, intentData, this, intentPackage, intentType, intentExtra, 23));
    }

    @Override
    public String getName() {
        return "JSInterface";
    }
}
