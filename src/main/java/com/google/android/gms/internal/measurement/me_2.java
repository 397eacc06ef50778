package com.google.android.gms.internal.measurement;

import java.io.File;

/** What an opener ({@link ne_2}) opens: one file of a file store. */
public final class me_2 {
    public final File file;

    public me_2(File file) {
        this.file = file;
    }
}
