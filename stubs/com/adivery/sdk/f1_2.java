// Stand-in for com.adivery.sdk.f1_2, the ad loads of the third ad network's SDK (com.adivery.sdk, not served here).
// A load asks the network's server (the stand-in server, at the address that the SDK's start read from the
// manifest's settings) for an ad of the placement, and answers through the callback it is given: the ad, or why
// there is none (a placement the server does not know has none).
package com.adivery.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class f1_2 {
    /** The network's server, set by the SDK's start; null before it. */
    static volatile String server;

    public static Object a(Context context, String placementId, String type, f0_2 callback, int count, Void unused) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            for (int i = 0; i < count; i++) {
                try {
                    o1_2 ad = load(placementId, type, callback);
                    main.post(() -> callback.onAdLoaded(ad));
                } catch (IOException | JSONException e) {
                    main.post(() -> callback.onAdLoadFailed(e.getMessage()));
                }
            }
        }, "ad network load").start();
        return null;
    }

    private static o1_2 load(String placementId, String type, f0_2 callback) throws IOException, JSONException {
        if (server == null) throw new IOException("The SDK is not started.");
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "ad/" + placementId).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new IOException("No ad for placement " + placementId + " (HTTP " + connection.getResponseCode() + ")");
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject ad = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return new o1_2(ad.getString("id"), type, ad.getString("title"), ad.getString("action"), ad.getString("url"), callback);
        }
    }

    public static void a(Context context, String packageName) {
    }
}
