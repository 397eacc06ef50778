// Stand-in for the client of the trusted time API of com.google.android.gms.time (its library is not
// served here): only the members the project calls, kept plain.
package com.google.android.gms.time;

/** A client of the trusted-time service. */
public interface TrustedTimeClient {
    /** The current time the service trusts, in milliseconds since the epoch, or null if unknown. */
    Long computeCurrentUnixEpochMillis();
}
