/*
 * Mutable String-keyed map persisted through PreferenceStore under its own key, with a parallel
 * map of per-key expiry times in epoch milliseconds. Reads and writes go to lazily created
 * in-memory maps. Each mutating call marks the map dirty and posts to the store's save signal.
 * writeTo does nothing while the map is clean and resets the dirty flag after writing, so repeated
 * saves without changes cost nothing.
 */
package app.tasks;

import android.content.SharedPreferences;

import kotlin.jvm.internal.markers.KMutableMap;

import com.squareup.moshi.JsonAdapter;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PreferenceMap implements EditorWriter, Map, KMutableMap {

    /**
     * Owner that supplies the save signal and the shared adapter for expiry maps.
     */
    public final PreferenceStore store;

    /**
     * Preferences key for the values, and the base of the key + "_expire" entry.
     */
    public final String key;
    /**
     * JSON adapter for the values map, built on first use.
     */
    public final Lazy adapter;

    /**
     * In-memory values, built on first access.
     */
    public final Lazy storedValues;

    /**
     * Key to expiry time in ms; keys absent here are never pruned by writeTo.
     */
    public final Lazy expirations;

    /**
     * Set by each mutating call and cleared only by writeTo.
     */
    public boolean dirty;

    public final Class valueClass;

    public PreferenceMap(PreferenceStore preferenceStore, String str, Class cls) {
        this.store = preferenceStore;
        this.key = str;
        this.valueClass = cls;
        this.adapter = LazyKt.lazy(new MapProvider(preferenceStore, this, 0));
        this.storedValues = LazyKt.lazy(new MapProvider(preferenceStore, this, 2));
        this.expirations = LazyKt.lazy(new MapProvider(preferenceStore, this, 1));
    }

    public final void markDirty() {
        this.dirty = true;
        // Notifies the store that a save is needed.
        this.store.saveSignal.post(Boolean.TRUE);
    }

    @Override
    public final void clear() {
        ((Map) this.storedValues.getValue()).clear();
        ((Map) this.expirations.getValue()).clear();
        markDirty();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // Non-String keys can never be present, so they answer false without touching the map.
        return !(obj instanceof String) ? false : ((Map) this.storedValues.getValue()).containsKey(obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        return ((Map) this.storedValues.getValue()).containsValue(obj);
    }

    @Override
    public final Set entrySet() {
        return ((Map) this.storedValues.getValue()).entrySet();
    }

    @Override
    public final Object get(Object obj) {
        return !(obj instanceof String) ? null : ((Map) this.storedValues.getValue()).get(obj);
    }

    @Override
    public final boolean isEmpty() {
        return ((Map) this.storedValues.getValue()).isEmpty();
    }

    @Override
    public final Set keySet() {
        return ((Map) this.storedValues.getValue()).keySet();
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        ((String) obj).getClass();
        Object previous = ((Map) this.storedValues.getValue()).put((String) obj, obj2);
        markDirty();
        return previous;
    }

    @Override
    public final void putAll(Map map) {
        map.getClass();
        ((Map) this.storedValues.getValue()).putAll(map);
        System.currentTimeMillis();
        markDirty();
    }

    /**
     * Also drops the key's expiry so an old time cannot later prune a value put again under the
     * same key.
     */
    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        Object objRemove = ((Map) this.storedValues.getValue()).remove(obj);
        ((Map) this.expirations.getValue()).remove((String) obj);
        markDirty();
        return objRemove;
    }

    @Override
    public final int size() {
        return ((Map) this.storedValues.getValue()).size();
    }

    @Override
    public final String toString() {
        return ((Map) this.storedValues.getValue()).entrySet().toString();
    }

    @Override
    public final Collection values() {
        return ((Map) this.storedValues.getValue()).values();
    }

    // Drops expired entries, then writes the values and their expiry times as JSON.
    @Override
    public final void writeTo(SharedPreferences.Editor editor) {
        if (this.dirty) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            Lazy lazy = this.expirations;
            LinkedHashSet linkedHashSet = null;
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) lazy.getValue()).entrySet()) {
                // Uses >=, so an entry expiring exactly now is dropped, e.g. expiry 1000 with now
                // 1000.
                if (jCurrentTimeMillis >= ((Number) entry.getValue()).longValue()) {
                    // The set is created only once something has expired.
                    if (linkedHashSet == null) {
                        linkedHashSet = new LinkedHashSet();
                    }
                    linkedHashSet.add(entry.getKey());
                }
            }
            Lazy lazy2 = this.storedValues;
            // Keys are collected first and removed afterwards, because removing while iterating
            // the entry set would throw ConcurrentModificationException.
            if (linkedHashSet != null) {
                Iterator it = linkedHashSet.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    ((Map) lazy.getValue()).remove(str);
                    ((Map) lazy2.getValue()).remove(str);
                }
            }
            String json = ((JsonAdapter) this.adapter.getValue()).toJson((Map) lazy2.getValue());
            editor.putString(this.key, json);
            Map map = (Map) lazy.getValue();
            // The expiry map is encoded with the store's shared adapter.
            editor.putString(this.key + "_expire", ((JsonAdapter) this.store.expireAdapter.getValue()).toJson(map));
            this.dirty = false;
        }
    }
}
