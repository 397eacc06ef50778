package ir.tapsell.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/** The legacy SDK's one Gson, for what it stores as JSON and what its server answers. */
public final class GsonHelper {
    private static GsonHelper instance;

    private final Gson gson;

    private GsonHelper() {
        this.gson = new GsonBuilder().create();
    }

    public static synchronized GsonHelper getCustomGson() {
        if (instance == null) {
            instance = new GsonHelper();
        }
        return instance;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /** json read as type; null for an empty or malformed text. */
    public Object b(Class type, String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
