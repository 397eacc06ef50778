package com.unity.androidnotifications;

import android.app.Application;
import android.content.Context;

import ir.tapsell.sdk.SdkDispatcher;

/**
 * A Runnable whose kind picks the job done with the context.
 * Kind 4: once the legacy SDK's ids are looked up, the cells around the device are added to the
 * user extra info sent with ad requests (only with a location permission). The context must be
 * the Application.
 */
public final class a_2 implements Runnable {
    public final Context context;
    public final int kind;

    public a_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                new SdkDispatcher((Application) context).updateCellInfo();
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
