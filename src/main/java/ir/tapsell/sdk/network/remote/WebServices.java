package ir.tapsell.sdk.network.remote;

import ir.tapsell.sdk.network.ResponseWithErrorHandling;

/** The legacy SDK's web service calls; responseHandler is the callback of the one in flight, if any. */
public final class WebServices {
    public static ResponseWithErrorHandling responseHandler;

    private WebServices() {
    }
}
