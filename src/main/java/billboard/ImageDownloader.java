/*
 * Downloads images with OkHttp in coroutines launched on the IO dispatcher, with activeCalls
 * mapping URLs to their calls. loadInto launches one SwitchBlock per new non-blank URL, and
 * onError cancels and forgets the call for a URL. While a URL has an entry, further loadInto calls
 * for it only log, so a second view asking for the same URL receives nothing from that call.
 */
package billboard;

import android.widget.ImageView;

import blocks.SwitchBlock;

import app.dispatch.CaseDispatcher;

import logging.Logger;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import app.tasks2.DispatchLambda;

import app.text.TextUtils2;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class ImageDownloader implements ImageLoader2 {
  public final OkHttpClient httpClient;
  public final CoroutineScope scope;
  public final LinkedHashMap<String, Call> activeCalls;

  public ImageDownloader(OkHttpClient httpClient) {
    super();
    this.httpClient = httpClient;
    CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
    CoroutineDispatcher workerScheduler = Dispatchers.getIO();
    Job job = JobKt.Job((Job) null);
    this.scope = CoroutineScopeKt.CoroutineScope(workerScheduler.plus(job));
    this.activeCalls = new LinkedHashMap();
  }

  @Override
  public void onError(String url) {
    // Cancels the tracked call if there is one; removing a key that is absent changes nothing.
    Call call = (Call) this.activeCalls.get(url);
    if (call != null) {
      call.cancel();
    }

    this.activeCalls.remove(url);
  }

  @Override
  public void loadInto(ImageView target, String url, DispatchLambda success, CaseDispatcher fail) {
    // Blank URLs return at once without logging or invoking either callback.
    if (TextUtils2.isBlank(url)) {
      return;
    } else if (this.activeCalls.containsKey(url)) {
      Logger.instance.info("Utils", "A download for the provided image url was already running.");
    } else {
      Logger.instance.debug("Utils", "Starting to download an image.");
      // Captures this loader, the URL, the target view and both callbacks for the coroutine body.
      SwitchBlock request = new SwitchBlock(this, url, target, success, fail, null, 3);
      BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, request);
    }
  }
}
