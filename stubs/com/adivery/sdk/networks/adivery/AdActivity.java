// Stand-in for a class of the Adivery ad SDK (com.adivery.sdk, not served here): only the members the
// project calls, kept plain.
package com.adivery.sdk.networks.adivery;

import android.app.Activity;
import android.content.Context;
import com.adivery.sdk.o1_2;

public class AdActivity extends Activity {
    public static final class a_2 {
        public static void a(o1_2 ad, Context context) {
        }
    }
}
