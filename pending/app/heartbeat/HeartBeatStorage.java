/*
 * Keeps heartbeat records in a DataStoreCache named from appId. Set-valued entries map a key name
 * to the UTC date strings recorded under it, and sit beside a count and a last-used date. The
 * static helpers work on a b_2 store state and are shared with StoreHeartBeatAction.
 * getHeartBeatsToSend gathers every past date per key, then hands the current time to
 * RemoveOlderThanAction. It and recordIfNewDay both lock on this instance.
 */
package app.heartbeat;

import android.content.Context;

import app.cache.DataStoreCache;
import app.datastore.ReadTagDateAction;
import app.datastore.WriteTagDateAction;
import app.prefs.AdLog;
import app.storage.ReadAllAction;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import ng.x_2;

import app.tasks2.b_2;
import app.tasks2.f;

public final class HeartBeatStorage {

    /**
     * countKey holds a Long and lastUsedDateKey a date string, as StoreHeartBeatAction reads them;
     * globalKey is the key RemoveOlderThanAction passes to store.c.
     */
    public static final f globalKey = new f("fire-global");
    public static final f countKey = new f("fire-count");
    public static final f lastUsedDateKey = new f("last-used-date");
    public final DataStoreCache storage;

    public HeartBeatStorage(Context context, String appId) {
        this.storage = new DataStoreCache(context, ha.a_2.g("FirebaseHeartBeat", appId));
    }

    /**
     * Gives a yyyy-MM-dd string for the UTC calendar day, so two instants on the same UTC day
     * format equal whatever the device time zone.
     */
    public static String formatDate(long timeMillis) {
        String pattern = DateTimeFormatter.ISO_LOCAL_DATE.format(new Date(timeMillis).toInstant().atOffset(ZoneOffset.UTC).toLocalDateTime());
        return pattern;
    }

    /**
     * Checks only entries whose value is a Set, so the count and last-date entries are skipped. It
     * returns a fresh key with the name of the first key whose set holds the tag, or null if none
     * does. If several keys hold the tag, the iteration order of store.a() decides which one is
     * found.
     */
    public static f findDateKeyForTag(b_2 store, String tag) {
        Object value;
        Iterator entryIterator = store.a().entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry keyTagsEntry = (Map.Entry) entryIterator.next();

            value = keyTagsEntry.getValue();
            if (value instanceof Set) {
                Iterator tagIterator = ((Set) value).iterator();
                while (tagIterator.hasNext()) {
                    String value2 = (String) tagIterator.next();
                    if (tag.equals(value2)) {
                        return new f(((f) keyTagsEntry.getKey()).a);
                    }
                }
            }
        }

        return null;
    }

    // Removes the tag and drops its key once no tags remain under it.
    public static void removeTag(b_2 store, String tag) {
        f dateKey = findDateKeyForTag(store, tag);
        if (dateKey == null) {
            return;
        }
        // The set from readOrDefault is copied, and the copy is edited and written back with
        // store.d.
        Collection set = (Collection) AdLog.readOrDefault(store, dateKey, new HashSet());
        HashSet remainingTags = new HashSet(set);
        remainingTags.remove(tag);

        if (remainingTags.isEmpty()) {
            store.b();
            store.a.remove(dateKey);
        } else {
            store.d(dateKey, remainingTags);
        }
    }

    public final ArrayList getHeartBeatsToSend() {
        ArrayList heartBeatsToSend;
        // The lock is held for the whole read and the prune that follows, so recordIfNewDay cannot
        // run in between on this instance.
        synchronized (this) {
            heartBeatsToSend = new ArrayList();
            String todayDate = formatDate(System.currentTimeMillis());
            DataStoreCache storage = this.storage;
            Map allEntries = (Map) x_2.p(new ReadAllAction(storage, null, 1));

            Iterator entryIterator = allEntries.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry keyTagsEntry = (Map.Entry) entryIterator.next();

                Object keyName = keyTagsEntry.getValue();
                if (!(keyName instanceof Set)) continue;
                // Today's UTC date is left out. A key holding yesterday and today yields one
                // AdNetworks listing only yesterday, and a key holding only today yields nothing.
                Set nativeName = new HashSet((Set) keyName);
                nativeName.remove(todayDate);
                if (!nativeName.isEmpty()) {
                    String nameWrapper = ((f) keyTagsEntry.getKey()).a;
                    ArrayList adNetworks = new ArrayList(nativeName);
                    AdNetworks heartbeat = new AdNetworks(nameWrapper, adNetworks);
                    heartBeatsToSend.add(heartbeat);
                }
            }
            // The nested lock is on the object already held, so it re-enters without blocking. The
            // update gets the time taken after the read.
            long startTime = System.currentTimeMillis();
            synchronized (this) {
                this.storage.updateData(new RemoveOlderThanAction(startTime));
            }
        }
        return heartBeatsToSend;
    }

    /**
     * Writes date under key and returns true only when its UTC day differs from the stored one. A
     * stored time late in one UTC day and a date a few hours later, past midnight UTC, return
     * true. Two times within the same UTC day return false and write nothing.
     */
    public final synchronized boolean recordIfNewDay(f key, long date) {
        DataStoreCache storage = this.storage;
        String lastUsedDay = formatDate((Long) x_2.p(new ReadTagDateAction(storage, key, null, 11)));

        if (lastUsedDay.equals(formatDate(date))) {
            return false;
        }
        DataStoreCache storage2 = this.storage;
        Long dateLong = Long.valueOf(date);
        x_2.p(new WriteTagDateAction(storage2, key, dateLong, null, 6));

        return true;
    }
}
