/*
 * Preference-backed AdSession whose typed getters read values from its key's PreferenceMap.
 */
package app.tasks;

import ir.tapsell.mediation.core.moshi.MoshiHolder;

public class ConfigStore extends AdSession {
    public ConfigStore(String str, PreferenceStore preferenceStore, MoshiHolder moshiHolder) {
        super(str, preferenceStore, moshiHolder);
    }
}
