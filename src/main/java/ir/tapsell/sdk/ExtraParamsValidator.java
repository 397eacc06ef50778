/*
 * Validates the extra params of an ad request. isValid is static and needs no instance, while
 * getInstance lazily builds one shared instance under the class lock.
 */
package ir.tapsell.sdk;

import java.util.Map;

/** Checks the extra params a developer attaches to an ad request: only plain JSON values are allowed. */
public final class ExtraParamsValidator {
    private static ExtraParamsValidator instance;

    public static synchronized ExtraParamsValidator getInstance() {
        if (instance == null) {
            instance = new ExtraParamsValidator();
        }
        return instance;
    }

    /**
     * A null or empty map is valid, and so are null values. A null key, or a value such as a list
     * or a map, fails at the first such entry: {"a": 1, "b": [1]} gives false.
     */
    public static boolean isValid(Map<String, ?> extraParams) {
        if (extraParams == null) {
            return true;
        }
        for (Map.Entry<String, ?> entry : extraParams.entrySet()) {
            Object value = entry.getValue();
            if (entry.getKey() == null) {
                return false;
            }
            if (value != null && !(value instanceof String) && !(value instanceof Number)
                    && !(value instanceof Boolean) && !(value instanceof Character)) {
                return false;
            }
        }
        return true;
    }
}
