// Stand-in for com.adivery.sdk.v0_2, of the third ad network's SDK (com.adivery.sdk, not served here): only the
// members the project calls, kept plain.
package com.adivery.sdk;

public class v0_2 {
    public static void a(v0_2 owner, h0_2 ad) {
    }
}
