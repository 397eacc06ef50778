/*
 * Bundles an Android Context and manifest settings with a FirebaseApp slot and an initialized
 * flag, both of which stay assignable after construction.
 */
package app.pushtoken;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import common.AppManifest;

public final class FirebaseAppHolder {
    /**
     * Starts false, and firebaseApp starts null; nothing in this class sets either, so whatever
     * initializes Firebase has to assign both.
     */
    public boolean initialized;
    public FirebaseApp firebaseApp;
    public final Context context;
    public final AppManifest settings;

    public FirebaseAppHolder(Context context, AppManifest settings) {
        this.context = context;
        this.settings = settings;
    }
}
