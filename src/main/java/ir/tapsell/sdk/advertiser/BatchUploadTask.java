/*
 * Sends one POST of a byte payload to a given URL on the calling thread, then posts the outcome to
 * the runtime's dispatcher so the callback runs there instead of on the upload thread. Status,
 * error, body and response headers are gathered in the try block, and any of them can keep its
 * default when the exchange fails part way.
 */
package ir.tapsell.sdk.advertiser;

import app.creators.AppRuntime;
import app.creators.NetworkUploader;
import app.creators.UploadCallback;
import com.google.android.gms.internal.measurement.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts one measurement batch to its address with its headers, then hands the answer (status, error, body and
 * headers) to the callback on the runtime's worker.
 */
public final class BatchUploadTask implements Runnable {
    private final NetworkUploader uploader;
    private final String appId;
    private final URL url;
    private final byte[] data;
    private final Map<String, String> headers;
    private final UploadCallback callback;

    public BatchUploadTask(NetworkUploader uploader, String appId, URL url, byte[] data, Map<String, String> headers, UploadCallback callback) {
        this.uploader = uploader;
        this.appId = appId;
        this.url = url;
        this.data = data;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Stays 0 when an IOException comes before a response code is read, so the callback gets 0
        // together with the exception.
        int status = 0;
        Throwable error = null;
        byte[] body = null;
        Map<String, List<String>> responseHeaders = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Declares a Content-Length of data.length and streams without buffering the whole
            // body first, so exactly that many bytes must be written.
            connection.setFixedLengthStreamingMode(data.length);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            status = connection.getResponseCode();
            responseHeaders = new HashMap<>(connection.getHeaderFields());
            // Codes of 400 and above carry their body on the error stream; a null stream yields an
            // empty body, not null.
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                body = in == null ? new byte[0] : ByteStreams.readAll(in, 1024);
            }
        } catch (IOException e) {
            error = e;
        } finally {
            // Runs on success and failure alike, so the connection is released before the callback
            // is scheduled.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Effectively final copies, because the lambda cannot capture locals that were reassigned
        // above.
        int answeredStatus = status;
        Throwable answeredError = error;
        byte[] answeredBody = body;
        Map<String, List<String>> answeredHeaders = responseHeaders;
        ((AppRuntime) uploader.runtime).dispatcher.post(
                () -> callback.recordError(appId, answeredStatus, answeredError, answeredBody, answeredHeaders));
    }
}
