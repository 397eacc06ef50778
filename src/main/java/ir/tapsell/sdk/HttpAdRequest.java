package ir.tapsell.sdk;

import app.dispatch2.AdCallbackAdapter;
import network.HttpCall;
import okhttp3.Call;

/** An HTTP call of the legacy SDK, made through the factory's OkHttp client with the factory's shared adapter. */
public final class HttpAdRequest implements HttpCall {
    public final Call.Factory callFactory;
    public final AdCallbackAdapter pool;

    public HttpAdRequest(Call.Factory callFactory, AdCallbackAdapter pool) {
        this.callFactory = callFactory;
        this.pool = pool;
    }
}
