// Stand-in for the internal state of a time signal request of the trusted time API of
// com.google.android.gms.time (its library is not served here): only the members the project uses, kept plain.
package com.google.android.gms.time;

/** State carried along the task chain of one time signal request; finish() lets go of the consumer. */
public final class TaskChainState {
    /** Where fetched signals go; null once the chain has finished. */
    public volatile SignalConsumer timeSignalSupplier;

    public TaskChainState(SignalConsumer timeSignalSupplier) {
        this.timeSignalSupplier = timeSignalSupplier;
    }

    /** Ends the chain: no further signals are handed on. */
    public void finish() {
        this.timeSignalSupplier = null;
    }
}
