// Stand-in for a class of the Adivery ad SDK (com.adivery.sdk, not served here): only the members the
// project calls, kept plain.
package com.adivery.sdk;

import android.content.Context;
import java.util.concurrent.CountDownLatch;

/** Background start of the SDK: releases the waiting caller when done. */
public final class w_2 {
    public static void a(Context context, CountDownLatch latch) {
        latch.countDown();
    }
}
