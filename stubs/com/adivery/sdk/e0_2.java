// Stand-in for com.adivery.sdk.e0_2, of the third ad network's SDK (com.adivery.sdk, not served here): only the
// members the project calls, kept plain.
package com.adivery.sdk;

/** Runs a task handed to the SDK's executor, on the calling thread. */
public final class e0_2 {
    public static void a(v_2 executor, Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
