// Stand-in for a class of the Adivery ad SDK (com.adivery.sdk, not served here): only the members the
// project calls, kept plain.
package com.adivery.sdk;

public class x0_2 {
    public static void a(x0_2 owner, h0_2 ad) {
    }
}
