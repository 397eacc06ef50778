package app.creators;

import java.util.Map;

/** Where a measurement batch is uploaded to, and the headers sent with it (null for none). */
public final class UploadRequest {
    public final String uri;
    public final Map<String, String> headers;

    public UploadRequest(String uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }
}
