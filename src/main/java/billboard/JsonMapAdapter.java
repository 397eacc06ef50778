/*
 * A ConfigStore with no behaviour of its own; it only forwards the key, preference store and Moshi
 * holder.
 */
package billboard;

import ir.tapsell.mediation.core.moshi.MoshiHolder;
import app.tasks.ConfigStore;
import app.tasks.PreferenceStore;

public final class JsonMapAdapter extends ConfigStore {

    public JsonMapAdapter(String key, PreferenceStore preferenceStore, MoshiHolder moshiHolder) {
        super(key, preferenceStore, moshiHolder);
    }
}
