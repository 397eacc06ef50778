// Stand-in for an internal flag holder of play-services-measurement (its obfuscated name in the 22.1.0 on the
// class path is not this one): only the members app.creators.FlagSupplier calls.
package com.google.android.gms.internal.measurement;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the measurement flags, each by its key with its default value. This host has no flag overrides, so a flag
 * reads its default. The number beside the key is the flag's slot in the library's table; the flags here are kept
 * by key.
 */
public class l3_2 {
    public static final l3_2 a = new l3_2();

    private final Map<String, Supplier<?>> flags = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    private <T> Supplier<T> flag(String key, T defaultValue) {
        return (Supplier<T>) flags.computeIfAbsent(key, k -> Suppliers.ofInstance(defaultValue));
    }

    /** A whole-number flag. */
    public Supplier<Long> f(int slot, String key, long defaultValue) {
        return flag(key, defaultValue);
    }

    /** A text flag. */
    public Supplier<String> h(int slot, String key, String defaultValue) {
        return flag(key, defaultValue);
    }

    /** A switch. */
    public Supplier<Boolean> b(String key, int slot, boolean defaultValue) {
        return flag(key, defaultValue);
    }
}
