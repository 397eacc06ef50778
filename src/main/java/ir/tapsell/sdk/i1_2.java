/*
 * Validates a map of extra request parameters. A null map passes; otherwise every key must be
 * non-null and every value must be null or a String, Number, Boolean or Character. a() lazily
 * creates one shared instance under the class lock, and b is static.
 */
package ir.tapsell.sdk;

import java.util.Map;

/** Checks the extra params a developer attaches to an ad request: only plain JSON values are allowed. */
public final class i1_2 {
    private static i1_2 instance;

    public static synchronized i1_2 a() {
        if (instance == null) {
            instance = new i1_2();
        }
        return instance;
    }

    public static boolean b(Map<String, ?> extraParams) {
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
