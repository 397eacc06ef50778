/*
 * Reports whether the device has a connected active network and hands measurement batches to the
 * runtime dispatcher for upload. uploadBatch turns the request URI into a URL, takes the payload
 * bytes and headers, and posts a BatchUploadTask carrying this uploader, the id, the URL and the
 * callback. A request whose URI cannot be converted is logged rather than posted.
 */
package app.creators;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.internal.measurement.j9_2;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;

public final class NetworkUploader extends BaseComponent {

    public final int index;

    public NetworkUploader(ServiceBase serviceBase, int index) {
        super(serviceBase);
        this.index = index;
    }

    private final void reset() {
        switch (this.index) {
            default:
                return;
        }
    }

    private final void clear() {
    }

    @Override
    public final void release() {
        switch (this.index) {
            default:
                return;
        }
    }

    public boolean isNetworkConnected() {
        ensureInitialized();
        ConnectivityManager connectivityManager = (ConnectivityManager) ((AppRuntime) this.runtime).context.getSystemService("connectivity");
        NetworkInfo networkInfo = null;
        // A missing ConnectivityManager or a SecurityException leaves networkInfo null, so the
        // check answers false instead of throwing.
        if (connectivityManager != null) {
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
            }
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    public void uploadBatch(String id, UploadRequest req, j9_2 jo, UploadCallback callback) {
        String key = req.uri;
        AppRuntime owner = (AppRuntime) this.runtime;
        validate();
        ensureInitialized();
        try {
            // Conversion errors from URI or toURL land in the catch below before gateway.prepare
            // runs, so nothing is prepared or posted for a bad URI.
            URL url = new URI(key).toURL();
            this.gateway.prepare();
            byte[] data = jo.a();
            Dispatcher2 dispatcher = owner.dispatcher;
            AppRuntime.ensureInitialized(dispatcher);
            // Null headers are swapped for an empty map, so the task never receives null.
            dispatcher.post(new ir.tapsell.sdk.advertiser.BatchUploadTask(this, id, url, data, req.headers != null ? req.headers : Collections.emptyMap(), callback));
        } catch (IllegalArgumentException | MalformedURLException | URISyntaxException e) {
            Logger logger = owner.logger;
            AppRuntime.ensureInitialized(logger);
            logger.errors.log(Logger.scrub(id), "Failed to parse URL. Not uploading MeasurementBatch. appId", key);
        }
    }
}
