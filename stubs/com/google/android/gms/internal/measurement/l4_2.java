// Stand-in for an internal flag holder of play-services-measurement (its obfuscated name in the 22.1.0 on the
// class path is not this one): only the members app.creators.FlagSupplier calls.
package com.google.android.gms.internal.measurement;

/** The test flags, made apart from the measurement flags of {@link l3_2}. */
public final class l4_2 {
    public static final l3_2 a = new l3_2();

    private l4_2() {
    }
}
