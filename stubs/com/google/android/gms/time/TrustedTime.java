// Stand-in for the entry point of the trusted time API of com.google.android.gms.time (its library is not
// served here): only the members the project calls, kept plain.
package com.google.android.gms.time;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Makes trusted-time clients. Without the time service no client is ever made. */
public final class TrustedTime {
    private TrustedTime() {
    }

    /** A task that fails, since this host has no trusted-time service. */
    public static Task<TrustedTimeClient> createClient(Context context) {
        return Tasks.forException(new UnsupportedOperationException("Trusted time is not available on this host"));
    }
}
