/*
 * Forwards an app-wide background state change to each registered FirebaseApp that has automatic
 * resource management enabled.
 */
package com.google.firebase;

import com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class e_2
        implements BackgroundStateChangeListener {

    public static final AtomicReference a = new AtomicReference<>();

    @Override
    public final void onBackgroundStateChanged(boolean z) {
        synchronized (FirebaseAppAccess.lock()) {
            // Iterates a snapshot of the instances under the shared lock, so the loop never walks
            // the live map while listeners run.
            for (FirebaseApp firebaseApp : new ArrayList<>(FirebaseApp.INSTANCES.values())) {
                if (FirebaseAppAccess.automaticResourceManagementEnabled(firebaseApp).get()) {
                    FirebaseAppAccess.notifyBackgroundStateChangeListeners(firebaseApp, z);
                }
            }
        }
    }
}
