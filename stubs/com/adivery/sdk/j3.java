// Stand-in for com.adivery.sdk.j3, of the third ad network's SDK (com.adivery.sdk, not served here): only the
// members the project calls, kept plain.
package com.adivery.sdk;

/** A listener of the SDK's start. */
public class j3 {
}
