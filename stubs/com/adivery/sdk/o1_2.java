// Stand-in for com.adivery.sdk.o1_2, an ad that the third ad network's SDK (com.adivery.sdk, not served here) loaded:
// what its page shows, and the callback its load was given, which hears the show's life.
package com.adivery.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class o1_2 {
    /** The ads handed to the ad activity to show, by id. */
    public static final Map<String, o1_2> showing = new ConcurrentHashMap<>();

    public final String id;
    public final String type;
    public final String title;
    public final String action;
    public final String url;
    public final f0_2 callback;

    public o1_2(String id, String type, String title, String action, String url, f0_2 callback) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.action = action;
        this.url = url;
        this.callback = callback;
    }
}
