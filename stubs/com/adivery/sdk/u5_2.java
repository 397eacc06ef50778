// Stand-in for com.adivery.sdk.u5_2, of the third ad network's SDK (com.adivery.sdk, not served here): only the
// members the project calls, kept plain.
package com.adivery.sdk;

/** The SDK instance a start listener is told about. */
public class u5_2 {
}
