package storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK config entries received from the server, read by key. */
public final class ConfigStore {
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
