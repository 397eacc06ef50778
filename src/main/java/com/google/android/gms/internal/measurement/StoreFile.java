package com.google.android.gms.internal.measurement;

import java.io.File;

/** What an opener ({@link FileOpener}) opens: one file of a file store. */
public final class StoreFile {
    public final File file;

    public StoreFile(File file) {
        this.file = file;
    }
}
