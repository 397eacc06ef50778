/*
 * Holds an immutable key, timestamp and count and writes them into a Parcel as fields 1, 2 and 3,
 * between an opening call and a closing call that takes the position the opening call returned.
 */
package app.creators;

import android.os.Parcel;
import android.os.Parcelable;

import ir.tapsell.sdk.s0_2;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelableEntry extends AbstractSafeParcelable {

    /**
     * Arguments come count first, though the fields store key, timestamp, count.
     */
    public ParcelableEntry(int count, String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
        this.count = count;
    }

    public static final Parcelable.Creator<ParcelableEntry> CREATOR = new ParcelCreator(26);
    public final String key;
    public final long timestamp;
    public final int count;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = s0_2.W(dest, 20293);
        s0_2.S(dest, 1, this.key);
        s0_2.V(dest, 2, 8);
        dest.writeLong(this.timestamp);
        s0_2.V(dest, 3, 4);
        dest.writeInt(this.count);
        s0_2.X(dest, headerStart);
    }
}
