// Stand-in for the internal time signal listener of the trusted time API of com.google.android.gms.time
// (its library is not served here): only the member the project calls, kept plain.
package com.google.android.gms.time;

/** Takes each time signal the service delivers. */
public interface SignalConsumer {
    void accept(TimeSignal signal);
}
