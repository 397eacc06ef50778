package com.google.android.gms.internal.measurement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/** A stream of a file that still knows its file, so a reader can size its buffer to the file's length. */
public final class FileAwareInputStream extends FileInputStream {
    private final File file;

    public FileAwareInputStream(File file) throws FileNotFoundException {
        super(file);
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
