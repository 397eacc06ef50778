// Stand-in for com.adivery.sdk.w0_2, of the third ad network's SDK (com.adivery.sdk, not served here): only the
// members the project calls, kept plain.
package com.adivery.sdk;

public class w0_2 {
    public static void a(w0_2 owner, s_2 ad) {
    }
}
