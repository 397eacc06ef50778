package app.creators;

import java.util.Map;

/** The measurement service that owns the uploaders and handles each upload's response. */
public interface ServiceBase {
    /** The measurement runtime the service runs in. */
    Object runtime();

    /** Checks that the service is set up, before one of its components sends anything. */
    void prepare();

    void handleResponse(String appId, int status, Throwable error, byte[] body, Map headers);
}
