package com.google.android.gms.internal.measurement;

import java.io.IOException;
import java.io.InputStream;

/** Opens the streams that openers read. */
public final class StreamOpeners {
    private StreamOpeners() {
    }

    /** A stream of the source's file, which knows its file. */
    public static InputStream open(StoreFile source) throws IOException {
        return new FileAwareInputStream(source.file);
    }
}
