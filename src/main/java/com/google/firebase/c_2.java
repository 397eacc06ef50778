/*
 * Supplies an object through Provider.get, choosing what to build by the kind in a. Kind 0 reads
 * the data-collection config storage for an app and a context. Kind 1, which the two-argument
 * constructor always sets, builds a HeartBeatStorage from a context and a key. Any other kind runs
 * a component's factory against a restricted view of the component runtime.
 */
package com.google.firebase;

import android.content.Context;

import app.heartbeat.HeartBeatStorage;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Component;
import com.google.firebase.components.RestrictedContainerAccess;
import com.google.firebase.inject.Provider;

public final class c_2
        implements Provider {
    public final int a;

    public final Object c;

    public final Object b;

    public c_2(Context context, String key) {
        super();
        this.a = 1;
        this.b = context;
        this.c = key;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (a) {
            case 0:
                return FirebaseAppAccess.dataCollectionConfigStorage((FirebaseApp) this.c, (Context) this.b);

            case 1:
                Context context = (Context) this.b;
                String firebase_application_id = (String) this.c;
                return new HeartBeatStorage(context, firebase_application_id);
            default:
                ComponentRuntime componentRuntime = (ComponentRuntime) this.c;
                Component component2 = (Component) this.b;
                return
                        component2.getFactory().create(
                                RestrictedContainerAccess.restricted(component2, componentRuntime));
        }
    }


    /**
     * The arguments are stored as passed, so c holds the first and b the second. get casts them by
     * kind, so a pair that does not match the kind fails with ClassCastException only when get
     * runs, not here.
     */
    public c_2(Object obj, int i, Object obj2) {
        this.a = i;
        this.c = obj;
        this.b = obj2;
    }
}
