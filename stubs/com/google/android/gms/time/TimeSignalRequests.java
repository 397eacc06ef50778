// Stand-in for the internal request bookkeeping of the trusted time API of com.google.android.gms.time (its
// library is not served here): only the member the project uses, kept plain.
package com.google.android.gms.time;

import java.util.concurrent.atomic.AtomicInteger;

/** Numbers the time signal requests made from this process. */
public final class TimeSignalRequests {
    public static final AtomicInteger counter = new AtomicInteger();

    private TimeSignalRequests() {
    }
}
