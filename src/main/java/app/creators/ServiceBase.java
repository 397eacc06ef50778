package app.creators;

import java.util.Map;

/** The measurement service that owns the uploaders and handles each upload's response. */
public interface ServiceBase {
    void handleResponse(String appId, int status, Throwable error, byte[] body, Map headers);
}
