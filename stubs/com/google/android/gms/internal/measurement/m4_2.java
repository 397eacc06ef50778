// Stand-in for an internal flag holder of play-services-measurement (its obfuscated name in the 22.1.0 on the
// class path is not this one): only the member com.telbelix.photon.audioinaec.b_2 calls.
package com.google.android.gms.internal.measurement;

/** The compat switch of the measurement triggers; with no flag overrides on this host, its default is read. */
public final class m4_2 {
    private static final boolean DEFAULT = true;

    private m4_2() {
    }

    public static boolean a() {
        return DEFAULT;
    }
}
