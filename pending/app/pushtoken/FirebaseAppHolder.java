/*
 * Bundles an Android context and settings with a FirebaseApp slot and an initialized flag. The
 * constructor leaves both of those unset for other code to fill in.
 */
package app.pushtoken;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import preferences.Settings;

public final class FirebaseAppHolder {
    public boolean initialized;
    public FirebaseApp firebaseApp;
    public final Context context;
    public final Settings settings;

    public FirebaseAppHolder(Context context, Settings settings) {
        this.context = context;
        this.settings = settings;
    }
}
