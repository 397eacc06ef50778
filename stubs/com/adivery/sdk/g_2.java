// Stand-in for com.adivery.sdk.g_2, of the third ad network's SDK (com.adivery.sdk, not served here): only the
// members the project calls, kept plain.
package com.adivery.sdk;

import android.view.View;

/** An ad form bound to a view. No ads are served here, so binding does nothing. */
public class g_2 {
    public static void b(g_2 adForm, View rootView) {
    }
}
