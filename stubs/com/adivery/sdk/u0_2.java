// Stand-in for com.adivery.sdk.u0_2, of the third ad network's SDK (com.adivery.sdk, not served here): only the
// members the project calls, kept plain.
package com.adivery.sdk;

import android.view.View;

public class u0_2 {
    public static void a(u0_2 owner, View view) {
    }
}
