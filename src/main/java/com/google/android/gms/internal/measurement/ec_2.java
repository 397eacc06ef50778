package com.google.android.gms.internal.measurement;

/** The bytes an opener read from a file, and whether it sized its buffer to the file. */
public final class ec_2 {
    public final byte[] bytes;
    public final boolean sizedToFile;

    private ec_2(byte[] bytes, boolean sizedToFile) {
        this.bytes = bytes;
        this.sizedToFile = sizedToFile;
    }

    public static ec_2 a(byte[] bytes, boolean sizedToFile) {
        return new ec_2(bytes, sizedToFile);
    }
}
