package com.google.firebase;

import background.BackgroundStateCallback;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class e_2
        implements BackgroundStateCallback {

    public static final AtomicReference a = new AtomicReference<>();

    @Override
    public final void a(boolean z) {
        synchronized (FirebaseApp.LOCK) {
            // The instances are copied under LOCK and notified from that snapshot. Only apps with
            // automatic resource management enabled are told of the change.
            for (FirebaseApp firebaseApp : new ArrayList<>(FirebaseApp.INSTANCES.values())) {
                if (firebaseApp.automaticResourceManagementEnabled.get()) {
                    firebaseApp.notifyBackgroundStateChangeListeners(z);
                }
            }
        }
    }
}
