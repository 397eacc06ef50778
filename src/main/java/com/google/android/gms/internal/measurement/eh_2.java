package com.google.android.gms.internal.measurement;

import java.io.IOException;
import java.io.InputStream;

/** Opens the streams that openers read. */
public final class eh_2 {
    private eh_2() {
    }

    /** A stream of the source's file, which knows its file. */
    public static InputStream d(me_2 source) throws IOException {
        return new ve_2(source.file);
    }
}
