package billboard;

import ir.tapsell.mediation.core.moshi.MoshiHolder;
import app.tasks.AdSession;
import app.tasks.PreferenceStore;

public final class JsonMapAdapter extends AdSession {

    public JsonMapAdapter(String key, PreferenceStore preferenceStore, MoshiHolder moshiHolder) {
        super(key, preferenceStore, moshiHolder);
    }
}
