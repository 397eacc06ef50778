// Stand-in for com.adivery.sdk.kc_2, of the third ad network's SDK (com.adivery.sdk, not served here): only the
// members the project calls, kept plain.
package com.adivery.sdk;

/** A one-argument task the SDK runs on its executor. */
public interface kc_2 {
    Object a_5(Object obj);
}
