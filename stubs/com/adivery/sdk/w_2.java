// Stand-in for com.adivery.sdk.w_2, the background start of the third ad network's SDK (com.adivery.sdk, not served
// here): it reads the network's server address from the manifest's settings (third_network_base_url), then releases
// the waiting caller.
package com.adivery.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.CountDownLatch;

public final class w_2 {
    public static void a(Context context, CountDownLatch latch) {
        try {
            Bundle settings = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            f1_2.server = settings == null ? null : settings.getString("third_network_base_url");
        } catch (PackageManager.NameNotFoundException e) {
            f1_2.server = null;
        }
        latch.countDown();
    }
}
