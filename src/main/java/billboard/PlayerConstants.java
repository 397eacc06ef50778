package billboard;

public abstract class PlayerConstants {

	public static final int zero = 0;

	// Integer.MIN_VALUE stored in both the high and the low 32 bits.
	public static final long packedMinValue = ((long) Integer.MIN_VALUE << 32) | ((long) Integer.MIN_VALUE & 0xffffffffL);
}
