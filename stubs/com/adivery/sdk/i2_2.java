// Stand-in for com.adivery.sdk.i2_2, of the third ad network's SDK (com.adivery.sdk, not served here): only the
// members the project calls, kept plain.
package com.adivery.sdk;

import android.view.View;
import kotlin.jvm.internal.Ref;

public final class i2_2 {
    public static void a(v_2 owner, Ref.ObjectRef<?> state, View view) {
    }

    public static void b(v_2 owner, Ref.ObjectRef<?> state, View view) {
    }
}
