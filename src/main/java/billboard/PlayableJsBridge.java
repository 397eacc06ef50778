/*
 * Exposes close, isReady and startIntent to page JavaScript under the name "JSInterface". Each
 * call wraps this bridge in a runnable: close and startIntent go to the UI executor, and isReady
 * goes to the computation executor.
 */
package billboard;

import android.webkit.JavascriptInterface;

import app.dispatch.CaseDispatcher;
import app.install.ActionRunnable;
import app.tasks.ConfigTaskInvoker;
import app.tasks.TapsellDispatch;

public final class PlayableJsBridge implements NamedJsInterface {
    public final CaseDispatcher launcher;
    public final ControllerAction lifecycle;
    public final ConfigTaskInvoker readyCallback;

    public PlayableJsBridge(CaseDispatcher caseDispatcher, ControllerAction controllerAction, ConfigTaskInvoker configTaskInvoker) {
        launcher = caseDispatcher;
        lifecycle = controllerAction;
        readyCallback = configTaskInvoker;
    }

    @JavascriptInterface
    public final void close() {
        TapsellDispatch.executeOnUi(new WebviewEventHandler(this, 0));
    }

    @JavascriptInterface
    public final void isReady() {
        TapsellDispatch.executeOnComputation(new WebviewEventHandler(this, 1));
    }

    @JavascriptInterface
    public final void startIntent(String action, String uri, String packageName, String flags, String extras) {
        // All five strings go to case 24, with action and uri placed before this bridge and
        // packageName, flags and extras after it.
        TapsellDispatch.executeOnUi(new ActionRunnable(action, uri, this, packageName, flags, extras, 24));
    }

    @Override
    public final String getName() {
       return "JSInterface";
    }
}
