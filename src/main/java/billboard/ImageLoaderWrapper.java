/*
 * Puts a Coil ImageLoader behind the ImageLoader2 interface. loadInto enqueues a request that
 * loads the URL into the ImageView. It then attaches a CaseDispatcher, built from onFinished and
 * onError, to that request's job so it runs when the job completes. The wrapper's own onError only
 * null-checks its message.
 */
package billboard;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import app.dispatch.CaseDispatcher;
import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.GifDecoder;
import coil.decode.ImageDecoderDecoder;
import coil.request.ImageRequest;
import app.tasks2.DispatchLambda;

import kotlinx.coroutines.Deferred;

public final class ImageLoaderWrapper implements ImageLoader2 {

    public final ImageLoader imageLoader;

    public ImageLoaderWrapper(Context context) {
        context.getClass();
        // Animated images use ImageDecoderDecoder on API 28 and above, where the platform
        // ImageDecoder exists, and GifDecoder on older devices.
        this.imageLoader = new ImageLoader.Builder(context)
                .components(
                        new ComponentRegistry.Builder()
                                .add(Build.VERSION.SDK_INT >= 28 ? new ImageDecoderDecoder.Factory() : new GifDecoder.Factory())
                                .build()
                )
                .build();
    }

    @Override
    public final void onError(String message) {
        message.getClass();
    }

    @Override
    public final void loadInto(
            ImageView imageView,
            String url,
            DispatchLambda onFinished,
            CaseDispatcher onError
    ) {
        url.getClass();
        Deferred job = this.imageLoader.enqueue(new ImageRequest.Builder(imageView.getContext()).data(url).target(imageView).build()).getJob();
        CaseDispatcher listener = new CaseDispatcher(onFinished, 21, onError);
        Deferred jobSupport = job;
        jobSupport.getClass();
        // invokeOnCompletion fires when the job succeeds, fails or is cancelled, so the listener
        // runs in every one of these cases.
        jobSupport.invokeOnCompletion((kotlin.jvm.functions.Function1) listener);
    }
}
