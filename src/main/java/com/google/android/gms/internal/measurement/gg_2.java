package com.google.android.gms.internal.measurement;

/** An error that could not be delivered to any consumer. */
public final class gg_2 extends IllegalStateException {
    public gg_2(String message, Throwable cause) {
        super(message, cause);
    }
}
