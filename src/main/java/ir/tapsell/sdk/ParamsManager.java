/*
 * Keeps one shared ParamsManager behind a weak reference and checks caller-supplied parameter maps
 * against size and length limits.
 */
package ir.tapsell.sdk;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class  ParamsManager {
    /**
     * Because the reference is weak, the instance can be collected once no caller holds it, and
     * getInstance then creates a new one.
     */
    public static WeakReference instanceRef;

    public static ParamsManager getInstance() {
        WeakReference ref = instanceRef;
        ParamsManager paramsManager = ref == null ? null : (ParamsManager) ref.get();
        if (paramsManager == null) {
            // The reference is read again under the class lock, so threads that pass the first
            // check together create only one instance.
            synchronized (ParamsManager.class) {
                WeakReference lockedRef = instanceRef;
                paramsManager = lockedRef == null ? null : (ParamsManager) lockedRef.get();
                if (paramsManager == null) {
                    paramsManager = new ParamsManager();
                    instanceRef = new WeakReference<>(paramsManager);
                }
            }
        }
        return paramsManager;
    }

    /**
     * A null map means no params and passes; otherwise there must be at most 5 entries, each key
     * non-null and at most 30 characters, each value non-null and at most 142. For example, 6
     * entries fail, as does a 31-character key. A key or value that is not a String throws
     * ClassCastException.
     */
    public static boolean isValidParams(HashMap hashMap) {
        if (hashMap == null) {
            return true;
        }
        if (hashMap.size() > 5) {
            return false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (entry.getKey() == null || ((String) entry.getKey()).length() > 30 || entry.getValue() == null || ((String) entry.getValue()).length() > 142) {
                return false;
            }
        }
        return true;
    }
}
