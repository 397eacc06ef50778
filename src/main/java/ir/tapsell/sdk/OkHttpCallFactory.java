/*
 * Produces OkHttp-backed HttpCall objects: each create returns a new HttpAdRequest.
 */
package ir.tapsell.sdk;

import network.HttpCall;
import network.HttpCallFactory;

import app.dispatch2.AdCallbackAdapter;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class  OkHttpCallFactory implements HttpCallFactory {
    public final Call.Factory callFactory;
    /**
     * It is built once in the constructor, and every HttpAdRequest this factory creates shares it
     * along with the client.
     */
    public final AdCallbackAdapter pool;

    public OkHttpCallFactory(OkHttpClient okHttpClient) {
        this.callFactory = okHttpClient;
        this.pool = new AdCallbackAdapter(1);
    }

    @Override
    public final HttpCall create() {
        return new HttpAdRequest(this.callFactory, this.pool);
    }
}
