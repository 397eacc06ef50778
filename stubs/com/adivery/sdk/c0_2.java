// Stand-in for com.adivery.sdk.c0_2, of the third ad network's SDK (com.adivery.sdk, not served here): only the
// members the project calls, kept plain.
package com.adivery.sdk;

/** A purchase check. No SDK runs here, so a check does nothing. */
public class c0_2 {
    public static void a(String license, c0_2 purchase) {
    }
}
