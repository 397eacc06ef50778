// Stand-in for the time signal of the trusted time API of com.google.android.gms.time (its library is not
// served here): the parcelable result the time service broadcasts; only what the project uses, kept plain.
package com.google.android.gms.time;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** A trusted time reading: the epoch time the service trusts, taken at a given elapsed-realtime moment. */
public final class TimeSignal extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TimeSignal> CREATOR = new Parcelable.Creator<TimeSignal>() {
        @Override
        public TimeSignal createFromParcel(Parcel parcel) {
            long elapsedRealtimeMillis = parcel.readLong();
            long unixEpochMillis = parcel.readLong();
            return new TimeSignal(elapsedRealtimeMillis, unixEpochMillis);
        }

        @Override
        public TimeSignal[] newArray(int size) {
            return new TimeSignal[size];
        }
    };

    /** Device elapsed realtime, in milliseconds, when the reading was taken. */
    public final long elapsedRealtimeMillis;
    /** The trusted time at that moment, in milliseconds since the epoch. */
    public final long unixEpochMillis;

    public TimeSignal(long elapsedRealtimeMillis, long unixEpochMillis) {
        this.elapsedRealtimeMillis = elapsedRealtimeMillis;
        this.unixEpochMillis = unixEpochMillis;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(elapsedRealtimeMillis);
        parcel.writeLong(unixEpochMillis);
    }

    @Override
    public String toString() {
        return "TimeSignal{elapsedRealtimeMillis=" + elapsedRealtimeMillis + ", unixEpochMillis=" + unixEpochMillis + "}";
    }
}
