/*
 * Keeps per-day heartbeat records for one app in a preferences DataStore, where string-set entries
 * map a key name to the date strings stored under it. Dates are UTC calendar days from formatDate,
 * so any two times on the same UTC day compare equal. getHeartBeatsToSend and recordIfNewDay lock
 * this object while they read and write. The static helpers edit a MutablePreferences that the
 * caller passes in during an update, as StoreHeartBeatAction does.
 */
package app.heartbeat;

import android.content.Context;

import app.cache.DataStoreCache;
import app.datastore.ReadTagDateAction;
import app.datastore.WriteTagDateAction;
import app.prefs.AdLog;
import app.storage.ReadAllAction;

import com.google.firebase.heartbeatinfo.HeartBeatResult;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class HeartBeatStorage {

    public static final Preferences.Key globalKey = new Preferences.Key("fire-global");
    public static final Preferences.Key countKey = new Preferences.Key("fire-count");
    public static final Preferences.Key lastUsedDateKey = new Preferences.Key("last-used-date");
    /**
     * The store is named by appending the app id to a fixed prefix, so each app id gets its own
     * store.
     */
    public final DataStoreCache storage;

    public HeartBeatStorage(Context context, String appId) {
        this.storage = new DataStoreCache(context, "FirebaseHeartBeat" + appId);
    }

    /**
     * Converts epoch milliseconds to a UTC ISO date and ignores the local time zone; for example,
     * 0 gives 1970-01-01 and 86_400_000 gives 1970-01-02.
     */
    public static String formatDate(long timeMillis) {
        String pattern = DateTimeFormatter.ISO_LOCAL_DATE.format(new Date(timeMillis).toInstant().atOffset(ZoneOffset.UTC).toLocalDateTime());
        return pattern;
    }

    /**
     * Returns a new key named after the first string-set entry, in map iteration order, that
     * contains the tag, or null when none does; entries of other types are skipped.
     */
    public static Preferences.Key findDateKeyForTag(MutablePreferences store, String tag) {
        Object value;
        Iterator entryIterator = store.asMap().entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry keyTagsEntry = (Map.Entry) entryIterator.next();

            value = keyTagsEntry.getValue();
            if (value instanceof Set) {
                Iterator tagIterator = ((Set) value).iterator();
                while (tagIterator.hasNext()) {
                    String value2 = (String) tagIterator.next();
                    if (tag.equals(value2)) {
                        return new Preferences.Key(((Preferences.Key) keyTagsEntry.getKey()).getName());
                    }
                }
            }
        }

        return null;
    }

    // Removes the tag and drops its key once no tags remain under it.
    public static void removeTag(MutablePreferences store, String tag) {
        Preferences.Key dateKey = findDateKeyForTag(store, tag);
        if (dateKey == null) {
            return;
        }
        // Edits a copy of the stored set and writes it back with set; a missing entry reads as an
        // empty set.
        Collection set = (Collection) AdLog.readOrDefault(store, dateKey, new HashSet());
        HashSet remainingTags = new HashSet(set);
        remainingTags.remove(tag);

        if (remainingTags.isEmpty()) {
            store.remove(dateKey);
        } else {
            store.set(dateKey, remainingTags);
        }
    }

    public final ArrayList getHeartBeatsToSend() {
        ArrayList heartBeatsToSend;
        synchronized (this) {
            heartBeatsToSend = new ArrayList();
            String todayDate = formatDate(System.currentTimeMillis());
            DataStoreCache storage = this.storage;
            Map allEntries = (Map) new ReadAllAction(storage, null, 1).invoke();

            Iterator entryIterator = allEntries.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry keyTagsEntry = (Map.Entry) entryIterator.next();

                Object keyName = keyTagsEntry.getValue();
                // Entries that are not sets, such as numeric or plain string values, are skipped.
                if (!(keyName instanceof Set)) continue;
                Set nativeName = new HashSet((Set) keyName);
                // Today's date is held back, so a key holding only today's date yields no result,
                // while one holding today and another date yields a result listing just the other.
                nativeName.remove(todayDate);
                if (!nativeName.isEmpty()) {
                    String nameWrapper = ((Preferences.Key) keyTagsEntry.getKey()).getName();
                    ArrayList adNetworks = new ArrayList(nativeName);
                    HeartBeatResult heartbeat = HeartBeatResult.create(nameWrapper, adNetworks);
                    heartBeatsToSend.add(heartbeat);
                }
            }
            // The time is taken after all entries are read, and RemoveOlderThanAction stores it
            // under globalKey.
            long startTime = System.currentTimeMillis();
            synchronized (this) {
                this.storage.updateData(new RemoveOlderThanAction(startTime));
            }
        }
        return heartBeatsToSend;
    }

    /**
     * Compares the UTC day of the time stored for the key with the UTC day of date; on a match it
     * returns false and writes nothing, otherwise it stores date and returns true. For example, a
     * stored 1000 and a date of 86_400_000 fall on different days, so the new value is written.
     */
    public final synchronized boolean recordIfNewDay(Preferences.Key key, long date) {
        DataStoreCache storage = this.storage;
        String lastUsedDay = formatDate((Long) new ReadTagDateAction(storage, key, null, 11).invoke());

        if (lastUsedDay.equals(formatDate(date))) {
            return false;
        }
        DataStoreCache storage2 = this.storage;
        Long dateLong = Long.valueOf(date);
        new WriteTagDateAction(storage2, key, dateLong, null, 6).invoke();

        return true;
    }
}
