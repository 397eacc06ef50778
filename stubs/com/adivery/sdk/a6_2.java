// Stand-in for com.adivery.sdk.a6_2, of the third ad network's SDK (com.adivery.sdk, not served here): only the
// members the project calls, kept plain.
package com.adivery.sdk;

/** Start notifications. No SDK runs here, so there is nothing to tell. */
public final class a6_2 {
    public static void b(j3 listener, u5_2 sdk) {
    }
}
