// Stand-in for com.adivery.sdk.s_2, of the third ad network's SDK (com.adivery.sdk, not served here): only the
// members the project calls, kept plain.
package com.adivery.sdk;

public class s_2 {
}
