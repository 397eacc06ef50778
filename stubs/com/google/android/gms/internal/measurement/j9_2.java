// Stand-in for the measurement batch message of play-services-measurement (its obfuscated name in the 22.1.0 on the
// class path is not this one): only the member app.creators.NetworkUploader calls.
package com.google.android.gms.internal.measurement;

/** A measurement batch, already encoded. */
public final class j9_2 {
    private final byte[] encoded;

    public j9_2(byte[] encoded) {
        this.encoded = encoded;
    }

    /** The batch's bytes, as uploaded. */
    public byte[] a() {
        return encoded.clone();
    }
}
