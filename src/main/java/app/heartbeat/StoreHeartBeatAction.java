/*
 * Records one tag string under tagsKey inside a preferences update, keeping a running count under
 * countKey and the last recorded tag under lastUsedDateKey. When the tag equals the last recorded
 * one, it is only moved into tagsKey if another key holds it. Otherwise the tag is added, the
 * count rises by one and the tag becomes the last used value. Before the count would reach 30, the
 * smallest string across all stored set entries is removed first.
 */
package app.heartbeat;

import app.prefs.AdLog;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class StoreHeartBeatAction implements Function1 {
    public final String tag;
    public final String appId;
    public final Preferences.Key tagsKey;

    public StoreHeartBeatAction(HeartBeatStorage storage, String tag, String appId, Preferences.Key tagsKey) {
        this.tag = tag;
        this.appId = appId;
        this.tagsKey = tagsKey;
    }

    @Override
    public final Object invoke(Object state) {
        MutablePreferences store = (MutablePreferences) state;
        Long localHeartBeats = 0L;
        Preferences.Key countKey = HeartBeatStorage.countKey;
        Preferences.Key lastUsedDateKey = HeartBeatStorage.lastUsedDateKey;
        String lastUsedDate = (String) AdLog.readOrDefault(store, lastUsedDateKey, "");
        String currentTag = this.tag;
        boolean hasExistingTag = lastUsedDate.equals(currentTag);
        Preferences.Key tagsKey = this.tagsKey;
        if (hasExistingTag) {
            // Same date already stored: only move the tag when it sits under another key.
            Preferences.Key existingTagKey = HeartBeatStorage.findDateKeyForTag(store, currentTag);
            // The key's name is compared with appId, not with tagsKey; when no key holds the tag,
            // nothing changes.
            if (existingTagKey != null && !(existingTagKey.getName().equals(appId))) {
                HeartBeatStorage.removeTag(store, currentTag);
                Collection existingTags = (Collection) AdLog.readOrDefault(store, tagsKey, new HashSet());
                HashSet updatedTags = new HashSet(existingTags);
                updatedTags.add(currentTag);
                store.set(tagsKey, updatedTags);
            }
        } else {
            long count = (Long) AdLog.readOrDefault(store, countKey, localHeartBeats);
            // Pruning runs only when the stored count is exactly 29: a count of 29 is cut to 28
            // and then stored as 29 at the end, while 28 simply becomes 29.
            boolean needsPruning = count + 1L == 30L;
            // When the 30th entry would be stored, drop the oldest stored date first.
            if (needsPruning) {
                long daysSinceLastUsed = (Long) AdLog.readOrDefault(store, countKey, localHeartBeats);
                Set mostRecentTags = new HashSet();
                String oldestDate = null;
                String mostRecentDate = "";

                Iterator entryIterator = store.asMap().entrySet().iterator();
                for (; entryIterator.hasNext(); ) {
                    Map.Entry keyTagsEntry = (Map.Entry) entryIterator.next();
                    Object entryValue = keyTagsEntry.getValue();
                    if (!(entryValue instanceof Set)) continue;
                    Object obj = entryValue;
                    Set dateTags = (Set) obj;
                    Iterator dateIterator = dateTags.iterator();
                    for (; dateIterator.hasNext(); ) {
                        String date = (String) dateIterator.next();
                        String currentOldestDate = oldestDate;
                        // Keeps the smallest string by compareTo, with the first one seen winning
                        // ties; for ISO yyyy-MM-dd strings that is the earliest day. The name of
                        // the key and the set that hold it are kept with it.
                        boolean isMoreRecent = (currentOldestDate == null) || (true ^ ((currentOldestDate).compareTo(date) <= 0));
                        if (isMoreRecent) {
                            mostRecentDate = ((Preferences.Key) keyTagsEntry.getKey()).getName();
                            mostRecentTags = dateTags;
                            oldestDate = date;
                        }
                    }
                }
                // The set holding the smallest string is written back without it, under a key
                // rebuilt from its name; other sets are left as they are.
                HashSet remainingTags = new HashSet(mostRecentTags);
                remainingTags.remove(oldestDate);
                Preferences.Key keyName = new Preferences.Key(mostRecentDate);
                store.set(keyName, remainingTags);
                // daysSinceLastUsed is the count read a second time, so this yields the count less
                // one.
                count = daysSinceLastUsed - 1L;
                store.set(countKey, count);
            }
            Collection existingTags = (Collection) AdLog.readOrDefault(store, tagsKey, new HashSet());
            HashSet updatedTags = new HashSet(existingTags);
            updatedTags.add(currentTag);
            store.set(tagsKey, updatedTags);
            store.set(countKey, count + 1L);
            store.set(lastUsedDateKey, currentTag);
        }

        return null;
    }
}
