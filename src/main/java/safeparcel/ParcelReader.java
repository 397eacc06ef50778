package safeparcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** The size check the safe-parcel reader applies before reading a fixed-size field. */
public final class ParcelReader {
    private ParcelReader() {
    }

    /** Throws when a field's size differs from the size of its type. */
    public static void checkSize(Parcel parcel, int size, int expected) {
        if (size != expected) {
            String hex = Integer.toHexString(size);
            throw new SafeParcelReader.ParseException(
                    "Expected size " + expected + " got " + size + " (0x" + hex + ")", parcel);
        }
    }
}
