package com.google.android.gms.internal.measurement;

import java.io.IOException;

/** Opens a file of a file store and reads it into what the opener gives. */
public interface FileOpener {
    Object a(StoreFile source) throws IOException;
}
