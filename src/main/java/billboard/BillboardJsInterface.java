/*
 * Exposes three methods to page JavaScript in a WebView, registered under the name returned by
 * getName. Click and show-failure calls are wrapped in runnables that hold this bridge and are
 * moved onto the UI thread, while show-success hands a fixed action to the computation executor.
 */
package billboard;

import android.webkit.JavascriptInterface;

import app.dispatch.CaseDispatcher;
import app.dispatch3.SwitchAction;
import app.install.ActionRunnable;
import app.tasks.TapsellDispatch;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class BillboardJsInterface implements NamedJsInterface {
    public final CaseDispatcher dispatcher;
    public final ViewCallback listener;
    public final Lazy lazyTarget = LazyKt.lazy(WebviewAction.BILLBOARD_COMPONENT);

    public BillboardJsInterface(CaseDispatcher caseDispatcher, ViewCallback viewCallback) {
        this.dispatcher = caseDispatcher;
        this.listener = viewCallback;
    }

    @JavascriptInterface
    public final void click(String elementId, String uri) {
        // The runnable takes this bridge, a case number, then uri before elementId, which is the
        // reverse of this method's parameter order.
        TapsellDispatch.executeOnUi(new ActionRunnable(this, 19, uri, elementId));
    }

    @Override
    public final String getName() {
        return "BillboardJSInterface";
    }

    @JavascriptInterface
    public final void onAdShowFailure(String jsonData) {
        TapsellDispatch.executeOnUi(new SwitchAction(this, 25, jsonData));
    }

    @JavascriptInterface
    public final void onAdShowSuccess() {
        TapsellDispatch.executeOnComputation(WebviewAction.AD_SHOWN);
    }
}
