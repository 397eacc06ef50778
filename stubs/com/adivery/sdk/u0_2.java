// Stand-in for a class of the Adivery ad SDK (com.adivery.sdk, not served here): only the members the
// project calls, kept plain.
package com.adivery.sdk;

import android.view.View;

public class u0_2 {
    public static void a(u0_2 owner, View view) {
    }
}
