package billboard;

/** A drawable size packed into one long: width in the high 32 bits, height in the low 32. */
public final class PackedSize {
    /** Bit offset of the width in the packed value. */
    public static final int base = 32;

    private PackedSize() {
    }
}
