package mediation;

/** The companion object of PrecisionType; it holds no state. */
public final class PrecisionTypeCompanion {
}
