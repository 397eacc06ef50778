/*
 * Owns the SDK's SharedPreferences file and hands out one PreferenceMap or PersistedList per key,
 * cached in stores so repeated lookups share state. Single long values are staged in pendingValues
 * and removedKeys in memory. Staged changes and collection edits all post to saveSignal, which is
 * debounced and has its subscriber registered in the constructor.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import app.callbacks.DispatchLambda;
import app.callbacks.DispatchingFunction;
import app.advertising.Duration;
import app.dispatch2.CommonUtils;
import signals.Signal;
import ir.tapsell.mediation.core.moshi.MoshiHolder;
import ir.tapsell.sdk.ViewUtils;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PreferenceStore {
    /**
     * Debounce window of 500 ms applied to saveSignal.
     */
    public static final Duration DEFAULT_TIMEOUT = CommonUtils.millisToDuration(500L);

    public final SharedPreferences sharedPreferences;

    public final MoshiHolder moshiHolder;
    /**
     * Key to collection; a key holds one kind, so asking for a PreferenceMap under a key
     * registered as a PersistedList fails with ClassCastException.
     */
    public final LinkedHashMap<String, EditorWriter> stores;

    public final Signal saveSignal;

    public final Lazy expireAdapter;

    /**
     * Staged writes, read before SharedPreferences.
     */
    public final LinkedHashMap<String, Object> pendingValues;

    /**
     * Staged deletions that hide any persisted value.
     */
    public final LinkedHashSet<String> removedKeys;

    public PreferenceStore(MoshiHolder moshiHolder, Context context) {
        moshiHolder.getClass();
        context.getClass();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("tapsell_store", 0);
        sharedPreferences.getClass();
        this.moshiHolder = moshiHolder;
        this.sharedPreferences = sharedPreferences;
        this.stores = new LinkedHashMap();
        this.saveSignal = new Signal();
        this.expireAdapter = LazyKt.lazy(new DispatchingFunction(this, 12));
        this.pendingValues = new LinkedHashMap();
        this.removedKeys = new LinkedHashSet();
        // The debounce window is set before the subscriber is attached.
        this.saveSignal.debounce(DEFAULT_TIMEOUT);
        ViewUtils.subscribe(this.saveSignal, new DispatchLambda(this, 3));
    }

    /**
     * Get-or-create: the first call for str registers a new list; later calls return that same
     * instance and ignore cls.
     */
    public static PersistedList getPersistedList(PreferenceStore preferenceStore, String str, Class cls) {
        preferenceStore.getClass();
        LinkedHashMap linkedHashMap = preferenceStore.stores;
        if (linkedHashMap.containsKey(str)) {
            Object obj = linkedHashMap.get(str);
            obj.getClass();
            return (PersistedList) obj;
        }
        PersistedList persistedList = new PersistedList(preferenceStore, str, cls);
        linkedHashMap.put(str, persistedList);
        return persistedList;
    }

    /**
     * Same get-or-create rule as getPersistedList, for maps.
     */
    public static PreferenceMap getPreferenceMap(PreferenceStore preferenceStore, String str, Class cls) {
        preferenceStore.getClass();
        LinkedHashMap linkedHashMap = preferenceStore.stores;
        if (linkedHashMap.containsKey(str)) {
            Object obj = linkedHashMap.get(str);
            obj.getClass();
            return (PreferenceMap) obj;
        }
        PreferenceMap preferenceMap = new PreferenceMap(preferenceStore, str, cls);
        linkedHashMap.put(str, preferenceMap);
        return preferenceMap;
    }

    /**
     * A removed key reads 0, then a pending Long, then the persisted long with default 0. After
     * setValue(5L, "k") it gives 5; after removeValue("k") it gives 0 even if 9 is persisted. A
     * pending non-Long such as Integer 5 falls through to SharedPreferences.
     */
    public final long getLong(String str) {
        if (this.removedKeys.contains(str)) {
            return 0L;
        }
        Object obj = this.pendingValues.get(str);
        Long storedValue = (Long) (obj instanceof Long ? obj : null);
        return storedValue != null ? storedValue.longValue() : this.sharedPreferences.getLong(str, 0L);
    }

    /**
     * Takes the value first, then the key; staging a value cancels an earlier removal of the same
     * key.
     */
    public final void setValue(Object obj, String str) {
        this.pendingValues.put(str, obj);
        this.removedKeys.remove(str);
        this.saveSignal.post(Boolean.TRUE);
    }

    /**
     * Drops any staged value and hides the persisted one until setValue is called again.
     */
    public final void removeValue(String str) {
        this.pendingValues.remove(str);
        this.removedKeys.add(str);
        this.saveSignal.post(Boolean.TRUE);
    }
}
