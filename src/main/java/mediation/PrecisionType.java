/*
 * How precise a reported value is; each constant carries an int code from 0 to 3 that equals its
 * ordinal.
 */
package mediation;

public enum PrecisionType {

    UNKNOWN(0),
    ESTIMATED(1),
    PUBLISHER_PROVIDED(2),
    PRECISE(3);

    private final int value;
    public static final PrecisionTypeCompanion Companion = new PrecisionTypeCompanion();

    PrecisionType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
