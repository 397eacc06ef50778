package com.google.android.gms.internal.measurement;

import java.io.IOException;

/** Opens a file of a file store and reads it into what the opener gives. */
public interface ne_2 {
    Object a(me_2 source) throws IOException;
}
