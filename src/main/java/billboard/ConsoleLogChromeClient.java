/*
 * Posts each web console message to a computation task through TapsellDispatch, then returns the
 * WebChromeClient default for that message.
 */
package billboard;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import app.tasks.TapsellDispatch;

public final class ConsoleLogChromeClient extends WebChromeClient {
  @Override
  public boolean onConsoleMessage(ConsoleMessage message) {
    TapsellDispatch.executeOnComputation(new SwitchFunction0(message, 7));
    return super.onConsoleMessage(message);
  }
}
