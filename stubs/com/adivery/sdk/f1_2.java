// Stand-in for a class of the Adivery ad SDK (com.adivery.sdk, not served here): only the members the
// project calls, kept plain.
package com.adivery.sdk;

import android.content.Context;

/** Ad loading entry points. No ads are served here, so a load yields nothing. */
public final class f1_2 {
    public static Object a(Context context, String placementId, String type, f0_2 callback, int count, Void unused) {
        return null;
    }

    public static void a(Context context, String packageName) {
    }
}
