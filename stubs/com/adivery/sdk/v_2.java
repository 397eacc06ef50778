// Stand-in for a class of the Adivery ad SDK (com.adivery.sdk, not served here): only the members the
// project calls, kept plain.
package com.adivery.sdk;

public class v_2 {
}
