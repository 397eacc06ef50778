package app.creators;

import java.util.Map;

/** Told how one measurement upload ended: the app id, the HTTP status, the error if any, the body and the headers. */
public interface UploadCallback {
    void recordError(String appId, int status, Throwable error, byte[] body, Map headers);
}
