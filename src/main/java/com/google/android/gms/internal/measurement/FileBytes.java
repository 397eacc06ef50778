package com.google.android.gms.internal.measurement;

/** The bytes an opener read from a file, and whether it sized its buffer to the file. */
public final class FileBytes {
    public final byte[] bytes;
    public final boolean sizedToFile;

    private FileBytes(byte[] bytes, boolean sizedToFile) {
        this.bytes = bytes;
        this.sizedToFile = sizedToFile;
    }

    public static FileBytes of(byte[] bytes, boolean sizedToFile) {
        return new FileBytes(bytes, sizedToFile);
    }
}
